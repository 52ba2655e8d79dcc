#!/usr/bin/env python3
"""Android steps of the Maven build: Maven puts no AAR on a class path and has no aapt step.

1. Unpacks each AAR's classes (and libs/*.jar) into target/classes, keeping META-INF/*.kotlin_module.
2. Copies each AAR's res/ into target/aar-res, with the two edits aapt v1 needs.
3. Runs Debian's aapt: R.java for the app and every library package, and target/resources.ap_.
4. Writes Robolectric's com/android/tools/test_config.properties.
Usage: android.py <project dir> <target dir>
"""
import io, os, re, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
res_root = os.path.join(target, 'aar-res')
gen = os.path.join(target, 'generated-sources', 'r')
framework = '/usr/share/android-framework-res/framework-res.apk'


def unpack_jar(data, out):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith('/') or (entry.startswith('META-INF/') and not entry.endswith('.kotlin_module')):
                continue
            path = os.path.join(out, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(jar.read(entry))


def newer(entry):
    """Resources for a platform newer than framework-res.apk (API 29), which aapt v1 can't link."""
    level = re.search(r'-v(\d+)/', entry)
    return level is not None and int(level.group(1)) > 29


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    return text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')


def inline_macros(res_dir):
    """aapt v1 knows no <macro>: put each macro's value where it is used."""
    macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
    files = [os.path.join(d, f) for d, _, fs in os.walk(res_dir) for f in fs if f.endswith('.xml')]
    values = {}
    for path in files:
        values.update(macro.findall(open(path, encoding='utf-8').read()))
    if not values:
        return
    use = re.compile(r'@macro/([A-Za-z0-9_.]+)')
    for path in files:
        text = open(path, encoding='utf-8').read()
        new = macro.sub('', text)
        while use.search(new):
            new = use.sub(lambda m: values[m.group(1)].strip(), new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


packages, res_dirs = [], []
for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    stem = name[:-4]
    res_dir = os.path.join(res_root, stem)
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        manifest = aar.read('AndroidManifest.xml').decode('utf-8')
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if not os.path.exists(res_dir + '.done'):
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    unpack_jar(aar.read(entry), classes)
                elif entry.startswith('res/') and not entry.endswith('/') and not newer(entry):
                    path = os.path.join(res_dir, entry[4:])
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    data = aar.read(entry)
                    if entry.startswith('res/values') and entry.endswith('.xml'):
                        data = fix_values(data.decode('utf-8')).encode('utf-8')
                    elif entry.endswith('.xml'):
                        data = data.replace(b'"@id/', b'"@+id/')
                    with open(path, 'wb') as f:
                        f.write(data)
            os.makedirs(res_dir, exist_ok=True)
            inline_macros(res_dir)
            open(res_dir + '.done', 'w').close()
    if os.listdir(res_dir):
        res_dirs.append(res_dir)

app_res = os.path.join(base, 'src', 'main', 'res')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
assets = os.path.join(base, 'src', 'main', 'assets')
os.makedirs(gen, exist_ok=True)
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', app_res]
for d in res_dirs:
    cmd += ['-S', d]
if os.path.isdir(assets):
    cmd += ['-A', assets]
extra = sorted(set(packages) - {'ixvelio.app.remove'})
cmd += ['-I', framework, '--extra-packages', ':'.join(extra), '-J', gen, '-F', apk]
if subprocess.run(cmd).returncode:
    sys.exit('aapt failed')

config = os.path.join(target, 'test-config', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n'
            'android_custom_package=ixvelio.app.remove\n')
