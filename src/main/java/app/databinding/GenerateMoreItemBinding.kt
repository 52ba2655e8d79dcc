/*
 * Adapts one object to several unrelated callback and loader interfaces by keeping two untyped
 * slots, primary and secondary, and casting them to whatever role the called method needs. Each
 * constructor fills the slots for one role: annotation loading reads extension fields through an
 * ExtensionProtocol and turns each annotation proto into a value with an AnnotationDeserializer;
 * observer callbacks run a consumer and then forward to a ResultObserver; image callbacks update
 * an EditBackgroundView; getValue caches a lazily built value. A method called on an instance
 * built for another role fails with a ClassCastException. The companion helpers format command
 * options into a wrapped two-column help text.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import paging.PagingEvents
import java.io.PrintWriter
import java.util.ArrayList
import java.util.Collections

class GenerateMoreItemBinding() : delegates.ValueDelegate, reactive.ResultObserver, PagingEvents,
    deserialization.AnnotationLoader, imaging.DrawableTarget {
    /**
     * Role-dependent slot: a comparator, deserializer, consumer holder, image view,
     * BackgroundOption or cached lazy value, depending on the constructor used.
     */
    var secondary: kotlin.Any? = null

    /**
     * Role-dependent slot: a line separator string, observer, extension protocol, background view
     * or initializer.
     */
    var primary: kotlin.Any? = null

    constructor(view: View, group: ViewGroup, view1: View) : this() {
        primary = view
        secondary = view1
    }

    /**
     * The order is the reverse of the first view constructor: the ImageView goes to secondary and
     * the last view goes to primary.
     */
    constructor(group: ViewGroup, view: ImageView, view1: View) : this() {
        secondary = view
        primary = view1
    }

    constructor(layout: FrameLayout, value: kotlin.Any?) : this() {
        primary = layout
        secondary = value
    }

    constructor(
        module: modules.ModuleInfo,
        classLookup: androidx.core.app.a1_2,
        protocol: serialization.ExtensionProtocol
    ) : this() {
        primary = protocol
        // Builds the deserializer once here, so every annotation and constant load reuses it with
        // the caller's name resolver.
        secondary = AnnotationDeserializer(module, classLookup)
    }

    /**
     * 输出命令参数
     *
     * @param out 写入流
     * @param options 参数集合
     */
    public fun printList(out: java.io.PrintWriter, options: cli.CommandOptions) {
        // Works in two passes: first it builds and measures the left column, then it pads each
        // row, appends the description and wraps it at column 74.
        val buff = StringBuffer()
        val firstLineIndent: String = spaces(1)
        val nextLineIndent: String = spaces(3)

        // 建立一组两列表，每行一项
        val lines = ArrayList<Any>()
        var maxWidth = 0

        val arguments = ArrayList<cli.CommandOption>(options.optionMap.values)
        // Sorting with the comparator held in secondary fixes the row order; the second pass walks
        // the same sorted list, so lines[j] stays matched to its option.
        Collections.sort(arguments, secondary as androidx.viewpager.widget.a_2)
        // 计算每项的字符宽度
        for (argument in arguments) {
            val sb = StringBuffer(8)
            val cfgName = argument.shortName
            val name = argument.longName
            // An option without a short name is indented three extra spaces, so its "--" starts
            // where "--" follows "-x," on other rows.
            if (cfgName == null) {
                sb.append(firstLineIndent)
                sb.append("   --").append(name)
            } else {
                sb.append(firstLineIndent)
                sb.append("-").append(argument.shortName)
                if (argument.longName != null) {
                    sb.append(',').append("--").append(name)
                }
            }

            // A count above zero, or the value -2, marks an option that takes a value, so " <arg>"
            // is appended to its left column.
            if (argument.argCount > 0 || argument.argCount == -2) {
                sb.append(" <").append("arg").append(">")
            }
            lines.add(sb)

            // Example: " -h,--help" has 10 characters and " -o,--output <arg>" has 18, so maxWidth
            // becomes 18 and descriptions start at column 21.
            if (sb.length > maxWidth) {
                maxWidth = sb.length
            }
        }

        val iterator = arguments.iterator()
        var j = 0
        // 行缓冲
        var line: StringBuffer
        while (iterator.hasNext()) {
            val argument = iterator.next()
            line = StringBuffer(lines[j++].toString())
            if (line.length < maxWidth) {
                line.append(spaces(maxWidth - line.length))
            }
            line.append(nextLineIndent)

            // Continuation lines of a description are indented to the description column, which is
            // 21 in the example above.
            var nextIndent = maxWidth + nextLineIndent.length

            val descName = argument.description
            if (descName != null) {
                line.append(descName)
            }
            var text = line.toString()
            var wrapIdx = findWrapIndex(text)
            // The separator comes from primary, so this method only works when primary holds a
            // String.
            val newLine = (primary as kotlin.String)
            if (wrapIdx != -1) {
                buff.append(trimTrailing(text.substring(0, wrapIdx))).append(newLine)

                // When the left column reaches width 74, hanging indent would leave no room for
                // text, so continuation lines are indented by a single space.
                if (nextIndent >= 74) {
                    nextIndent = 1
                }
                val padding: kotlin.String = spaces(nextIndent)
                while (true) {
                    // Each pass strips leading whitespace from the rest of the text and puts the
                    // hanging indent in front of it before searching for the next break.
                    text = StringBuffer()
                        .append(padding)
                        .append(
                            text.substring(wrapIdx).trim { it <= ' ' }
                        )
                        .toString()

                    wrapIdx = findWrapIndex(text)
                    if (wrapIdx == -1) {
                        buff.append(text)
                        break
                    }

                    // 换行点正好落在缩进处时，强制在列宽处断开
                    if (text.length > 74 && wrapIdx == nextIndent - 1) {
                        wrapIdx = 74
                    }

                    buff.append(trimTrailing(text.substring(0, wrapIdx))).append(newLine)
                }
            } else {
                buff.append(trimTrailing(text))
            }

            // Separators go only between entries, and println adds the final line end.
            if (iterator.hasNext()) {
                buff.append(newLine)
            }
        }

        out.println(buff.toString())
    }

    override fun loadBackingFieldAnnotations(
        container: containers.ProtoContainer,
        proto: protos.PropertyProto
    ): List<Any?> = emptyList()

    override fun loadEnumEntryAnnotations(
        container: containers.ProtoContainer,
        proto: protos.EnumEntryProto
    ): List<Any?> {
        // An absent extension yields an empty list, and each annotation proto is deserialized with
        // the container's name resolver.
        return (proto.getExtension((primary as serialization.ExtensionProtocol).enumEntryAnnotation) as List<protos.AnnotationProto>?
            ?: emptyList()).mapTo(ArrayList<Any?>()) { annotation ->
            (secondary as AnnotationDeserializer).deserializeAnnotation(
                annotation,
                container.nameResolver as names.ProtoNameResolver
            )
        }
    }

    override fun onError(e: Throwable) {
        (primary as reactive.ResultObserver).onError(e)
    }

    override fun onLoadFailed(drawable: android.graphics.drawable.Drawable?) {
    }

    override fun onLoadStarted(drawable: android.graphics.drawable.Drawable?) {
    }

    override fun onSubscribe(subscription: disposal.Subscription) {
        (primary as reactive.ResultObserver).onSubscribe(subscription)
    }

    override fun loadDelegateFieldAnnotations(
        container: containers.ProtoContainer,
        proto: protos.PropertyProto
    ): List<Any?> = emptyList()

    override fun loadTypeAnnotations(
        proto: protos.TypeProto,
        nameResolver: names.ProtoNameResolver
    ): ArrayList<Any?> = (proto.getExtension((primary as serialization.ExtensionProtocol).typeAnnotation) as List<protos.AnnotationProto>?
        ?: emptyList()).mapTo(ArrayList<Any?>()) { annotation ->
        (secondary as AnnotationDeserializer).deserializeAnnotation(annotation, nameResolver)
    }

    override fun loadClassAnnotations(container: deserialization.ClassContainer): ArrayList<Any?> {
        val extension = (primary as serialization.ExtensionProtocol).classAnnotation
        return (container.classProto.getExtension(extension) as List<protos.AnnotationProto>?
            ?: emptyList()).mapTo(ArrayList<Any?>()) { annotation ->
            (secondary as AnnotationDeserializer).deserializeAnnotation(
                annotation,
                container.nameResolver as names.ProtoNameResolver
            )
        }
    }

    override fun loadCallableAnnotations(
        container: containers.ProtoContainer,
        proto: protobuf.ProtoMessage,
        kind: Int
    ): List<Any?> {
        val protocol = primary as serialization.ExtensionProtocol
        val annotations: List<protos.AnnotationProto>? = when (proto) {
            is protos.ConstructorProto -> {
                proto.getExtension(protocol.constructorAnnotation) as List<protos.AnnotationProto>?
            }

            is protos.FunctionProto -> {
                proto.getExtension(protocol.functionAnnotation) as List<protos.AnnotationProto>?
            }

            is protos.PropertyProto -> {
                // The kind is mapped to an ordinal: 1 selects property annotations, 2 getter
                // annotations and 3 setter annotations; any other value throws.
                when (enums.EnumOrdinals.ordinalOf(kind)) {
                    1 -> proto.getExtension(protocol.propertyAnnotation) as List<protos.AnnotationProto>?
                    2 -> proto.getExtension(protocol.propertyGetterAnnotation) as List<protos.AnnotationProto>?
                    3 -> {
                        proto.getExtension(protocol.propertySetterAnnotation) as List<protos.AnnotationProto>?
                    }

                    else -> {
                        throw java.lang.IllegalStateException("Unsupported callable kind with property proto")
                    }
                }
            }

            else -> {
                throw java.lang.IllegalStateException("Unknown message: " + proto)
            }
        }
        return (annotations
            ?: emptyList()).mapTo(ArrayList<Any?>()) { annotation ->
            (secondary as AnnotationDeserializer).deserializeAnnotation(
                annotation,
                container.nameResolver as names.ProtoNameResolver
            )
        }
    }

    override fun loadPropertyConstant(
        container: containers.ProtoContainer,
        proto: protos.PropertyProto,
        expectedType: types.ExpectedType
    ): kotlin.Any? {
        // A property without a compile-time value returns null without calling the deserializer.
        val constant = protoutil.ProtoUtils.getExtensionOrNull(
            proto,
            (primary as serialization.ExtensionProtocol).compileTimeValue
        ) as protos.ConstantValueProto?
        return constant?.let {
            (secondary as AnnotationDeserializer).resolveValue(
                expectedType,
                it,
                container.nameResolver as names.ProtoNameResolver
            )
        }
    }

    override fun loadAnnotationDefaultValue(
        container: containers.ProtoContainer,
        proto: protos.PropertyProto,
        expectedType: types.ExpectedType
    ): kotlin.Any? = null

    override fun loadExtensionReceiverAnnotations(
        container: containers.ProtoContainer,
        proto: protobuf.ProtoMessage,
        kind: Int
    ): List<Any?> {
        return emptyList()
    }

    override fun loadValueParameterAnnotations(
        container: containers.ProtoContainer,
        callableProto: protobuf.ProtoMessage,
        kind: Int,
        parameterIndex: Int,
        proto: protos.ValueParameterProto
    ): List<Any?> {
        return (proto.getExtension((primary as serialization.ExtensionProtocol).parameterAnnotation) as List<protos.AnnotationProto>?
            ?: emptyList()).mapTo(ArrayList<Any?>()) { annotation ->
            (secondary as AnnotationDeserializer).deserializeAnnotation(
                annotation,
                container.nameResolver as names.ProtoNameResolver
            )
        }
    }

    override fun loadTypeParameterAnnotations(
        proto: protos.TypeParameterProto,
        nameResolver: names.ProtoNameResolver
    ): ArrayList<Any?> {
        return (proto.getExtension((primary as serialization.ExtensionProtocol).typeParameterAnnotation) as List<protos.AnnotationProto>?
            ?: emptyList()).mapTo(ArrayList<Any?>()) { annotation ->
            (secondary as AnnotationDeserializer).deserializeAnnotation(annotation, nameResolver)
        }
    }

    override fun onSuccess(value: kotlin.Any?) {
        val observer = primary as reactive.ResultObserver
        // The consumer runs before downstream sees the value; if it throws, fatal errors are
        // rethrown, other errors go to onError, and onSuccess is skipped.
        try {
            ((secondary as operators.PeekSingle).onSuccessConsumer as functions.ValueConsumer).accept(value)
        } catch (ex: kotlin.Throwable) {
            errors.ErrorUtils.throwIfFatal(ex)
            observer.onError(ex)
            return
        }
        observer.onSuccess(value)
    }

    override fun emitUpdate() {
        (primary as AnnotationDeserializer).emit(Unit)
    }

    override fun markActive() {
        (secondary as paging.PagingController).activeState.setValue(true)
    }

    override fun onLoadSucceeded(drawable: android.graphics.drawable.Drawable?) {
        // The drawable is applied to the background view and its transparent background image,
        // then that image view and the BackgroundOption in secondary are passed to l_2.o0.
        val backgroundView = primary as EditBackgroundView
        // 设置背景图
        backgroundView.applyBackground(drawable)
        (backgroundView.binding.transparentBackground as ImageView)
            .setImageDrawable(drawable)
        // 将背景选项应用到透明背景视图
        val bg = backgroundView.binding.transparentBackground as ImageView
        kotlin.jvm.internal.l_2.o0(bg, secondary as backgrounds.BackgroundOption)
    }

    override fun getValue(thisRef: kotlin.Any?, property: reflection.PropertyRef): kotlin.Any? {
        val thisObj = thisRef as state.StateOwner
        // 首次访问时惰性初始化
        if (secondary == state.Sentinel.UNINITIALIZED) {
            secondary = (primary as callbacks.Initializer).invoke(thisObj, property)
        }
        return secondary
    }

    public companion object {
        @JvmStatic
        public fun spaces(n: Int): String {
            // Returns an empty string for zero; a negative count makes the StringBuffer
            // constructor throw.
            val sb = StringBuffer(n)
            for (i in 0 until n) {
                sb.append(' ')
            }
            return sb.toString()
        }

        /**
         * 返回换行位置，无需换行时返回 -1
         */
        @JvmStatic
        public fun findWrapIndex(text: String): Int {
            // A newline or tab at index 74 or earlier wins, and the returned index is one past it,
            // so that character stays on the current line.
            var index = text.indexOf('\n', 0)
            val maxWidth = 74
            if (index != -1 && index <= maxWidth) {
                return index + 1
            }
            index = text.indexOf('\t', 0)
            if (index != -1 && index <= maxWidth) {
                return index + 1
            }
            // Text of 74 characters or fewer fits and needs no break.
            if (maxWidth >= text.length) {
                return -1
            }
            // Scans back from column 74 for a space, newline or carriage return; for an
            // 80-character text with a space at 70, the break index is 70.
            var pos = maxWidth
            while (pos >= 0) {
                val ch = text[pos]
                if (ch == ' ' || ch == '\n' || ch == '\r') {
                    break
                }
                pos--
            }
            if (pos > 0) {
                return pos
            }
            // With no usable break at or before 74, the first break after it is used; if there is
            // none, -1 keeps the long line whole.
            pos = maxWidth
            while (pos < text.length) {
                val ch = text[pos]
                if (ch == ' ' || ch == '\n' || ch == '\r') {
                    break
                }
                pos++
            }
            return if (pos == text.length) -1 else pos
        }

        @JvmStatic
        public fun trimTrailing(str: String?): String? {
            if (str == null || str.length == 0) {
                return str
            }
            var length = str.length
            // Strips only trailing characters that Character.isWhitespace accepts, so "ab  "
            // becomes "ab" and leading spaces stay.
            while (length > 0 && java.lang.Character.isWhitespace(str[length - 1])) {
                --length
            }
            return str.substring(0, length)
        }
    }
}
