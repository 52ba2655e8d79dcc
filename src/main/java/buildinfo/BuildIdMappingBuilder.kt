package buildinfo

/** Collects one native library's build id for its architecture, as MultiListener's kind 25 reads it from JSON. */
class BuildIdMappingBuilder(private val strict: Boolean) {
    private var libraryName: String? = null
    private var arch: String? = null
    private var buildId: String? = null

    fun setLibraryName(value: String): BuildIdMappingBuilder = apply { libraryName = value }

    fun setArch(value: String): BuildIdMappingBuilder = apply { arch = value }

    fun setBuildId(value: String): BuildIdMappingBuilder = apply { buildId = value }

    /** Strict builders refuse a mapping with a field missing; others leave it empty. */
    fun build(): BuildIdMapping {
        if (strict && (libraryName == null || arch == null || buildId == null)) {
            throw IllegalStateException("Missing required properties in build id mapping")
        }
        return BuildIdMapping(libraryName.orEmpty(), arch.orEmpty(), buildId.orEmpty())
    }
}

data class BuildIdMapping(val libraryName: String, val arch: String, val buildId: String)
