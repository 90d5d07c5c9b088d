/*
 * Defines an abstract class of overridable hooks whose companion object gathers unrelated static
 * helpers. These helpers build display text from UPnP media object properties, render and map
 * descriptor names and visibilities, check index arguments, and pick an edge-effect call by API
 * level. Others build view animations, annotation proxies and components, and locate the binary
 * class for a proto container. The only shared mutable state is the task pool in sPool and
 * sPoolSize, guarded by the class lock; tasks come from obtain and must be unlinked before
 * recycle. TB, BS and CS must be assigned before getChannelDisplayName reads them.
 */
package app.util.cds

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.format.DateFormat
import android.view.Display
import android.view.View
import android.widget.EdgeEffect
import annotations.ClassHolder
import annotations.ModuleHolder
import binary.KotlinJvmBinaryClass
import builtins.BuiltIns
import calls.AnnotationHandler
import checks.KindChecks
import collections.CompactList
import collections.ElementIterator
import common.Helpers
import components.ComponentBuilder
import components.ComponentInfo
import components.ComponentRef
import containers.ProtoContainer
import descriptors.ClassDescriptorHolder
import descriptors.DeclarationDescriptor
import descriptors.DescriptorKind
import descriptors.DescriptorVisibilities
import descriptors.DescriptorVisibility
import descriptors.Owner
import descriptors.SourceElement
import descriptors.Visibility
import deserialization.ClassContainer
import deserialization.ClassMapFunction
import deserialization.PackageContainer
import edge.EdgeEffectApi21
import edge.EdgeEffectApi31
import extractors.ContainerHolder
import factories.ComponentFactory
import finders.KotlinClassFinder
import futures.Completer
import futures.ResolvableFuture
import futures.SafeFuture
import handlers.UpnpTaskHolder
import impl.ValueParameterImpl
import java.lang.reflect.Proxy
import java.util.Date
import javaloading.PairHolder
import javavisibility.VisibilityMap
import jobs.CallbackWrapper
import jobs.StateHolder
import jvm.BinarySource
import jvm.PackagePartSource
import lookup.ClassLookup
import metadata.MetadataVersion
import names.ClassId
import names.FqName
import names.Name
import org.w3c.dom.Element
import properties.ObjectProperties
import proto.ProtoClassKind
import proto.ProtoModality
import proto.ProtoVisibility
import renderer.DescriptorRenderer
import renderer.Keywords
import resolve.DescriptorUtils
import resources.ResourceManager
import scopes.EmptyScope
import scopes.Filter
import scopes.MapFunction
import scopes.NameFilters
import scopes.ResolutionScope
import scopes.Scope
import text.Messages
import transition.BindingListener
import transition.BindingOne
import transition.TransitionHost
import types.KotlinType
import types.TypeConstructor
import upnp.CdsDateParser
import upnp.MediaObject
import versions.ContextFactory
import versions.LibraryVersion

/**
 * Subclasses must implement every abstract hook; the open ones return 0 or do nothing unless
 * overridden.
 */
public abstract class CdsUtils {
    open fun getBaseValue(): Int {
        return 0
    }

    open fun getViewRange(view: View): Int {
        return 0
    }

    abstract fun acceptsView(view: View, id: Int): Boolean

    abstract fun onStateChanged(state: Int)

    abstract fun onIndexChanged(index: Int)

    abstract fun onViewMoved(view: View, x: Int, y: Int)

    abstract fun onValueChanged(value: Int)

    open fun applyState(state: Boolean) {
    }

    open fun onViewEvent(view: View, value: Int) {
    }

    open fun applyMode(mode: Boolean) {
    }

    abstract fun onFailed(reason: Int)

    abstract fun onViewReleased(view: View, x: Float, y: Float)

    abstract fun onTypefaceReady(typeface: Typeface, flag: Boolean)

    abstract fun horizontalPosition(view: View, value: Int): Int

    abstract fun verticalPosition(view: View, value: Int): Int

    abstract fun perform()

    abstract fun describe(): String

    abstract fun readResult(intent: Intent, code: Int): Any?

    companion object {
        /** Head of the pool of recycled tasks. */
        @JvmField
        var sPool: KindedTask? = null

        /** Bytes currently held by the pool. */
        @JvmField
        var sPoolSize: Long = 0L

        // TB, BS and CS are lateinit, so getChannelDisplayName throws
        // UninitializedPropertyAccessException if it reaches one of them before it has been
        // assigned.
        @JvmStatic
        lateinit var TB: String

        @JvmStatic
        lateinit var BS: String

        @JvmStatic
        lateinit var CS: String

        /**
         * CdsObject から表示用のチャンネル名を取得する。
         *
         * @param item 対象オブジェクト。
         * @return チャンネル名。取得できない場合は null。
         */
        @JvmStatic
        fun getChannelDisplayName(item: MediaObject): String? {
            // The result is built from up to three parts in order: an object-type prefix, the
            // channel number, then the channel name.
            val text = StringBuilder()
            val aribObjectType = ObjectProperties.getString(item, "arib:objectType")
            // Only these three exact strings select a prefix; a missing property or any other
            // value leaves the prefix out.
            val sub: String? = when (aribObjectType) {
                "ARIB_TB" -> TB
                "ARIB_CS" -> CS
                "ARIB_BS" -> BS
                else -> null
            }
            if (sub != null) {
                text.append(sub)
            }
            val channelNr = ObjectProperties.getString(item, "upnp:channelNr")
            if (channelNr != null) {
                // With no prefix the channel number is appended as is; after a prefix it is parsed
                // and reformatted instead.
                if (text.length == 0) {
                    text.append(channelNr)
                } else {
                    // A channel number that is not an integer is dropped entirely when a prefix is
                    // present.
                    val value = channelNr.toIntOrNull()
                    if (value != null) {
                        // Worked example: channelNr "1234" gives 1234 / 10 = 123, then 123 % 100 =
                        // 23, zero-padded to "023", so the text becomes the prefix followed by
                        // "023".
                        text.append(String.format("%1\$03d", value / 10 % 100))
                    }
                }
            }
            val channelName = ObjectProperties.getString(item, "upnp:channelName")
            if (channelName != null) {
                // Three spaces separate the name from earlier parts only when something was
                // already appended.
                if (text.length > 0) {
                    text.append("   ")
                }
                text.append(channelName)
            }
            // Returns null rather than an empty string when none of the three properties produced
            // text.
            return if (text.length != 0) text.toString() else null
        }

        /**
         * 日付の表示用文字列の取得。
         *
         * @param  item 対象オブジェクト。
         * @return 文字列。
         */
        @JvmStatic
        fun getDateText(item: MediaObject): String? {
            val dc = ObjectProperties.getString(item, "dc:date")
            if (dc == null) {
                return null
            }

            // An unparseable dc:date also yields null rather than an exception.
            val date: Date = CdsDateParser.parse(dc) ?: return null
            // A value of ten characters or fewer is treated as date-only and shown with
            // zero-padded month and day plus weekday; a longer value also shows the time with
            // seconds and drops the zero padding.
            return if (dc.length <= 10)
                DateFormat.format("yyyy/MM/dd (E)", date).toString()
            else
                DateFormat.format("yyyy/M/d (E) kk:mm:ss", date).toString()
        }

        /**
         * 日付の表示用文字列の取得。
         *
         * @param  item 対象オブジェクト。
         * @return 文字列。
         */
        @JvmStatic
        fun getScheduleText(item: MediaObject): String? {
            // Both the scheduled start and end must be present, otherwise null is returned.
            val from: Date = ObjectProperties.getDate(item, "upnp:scheduledStartTime") ?: return null
            val to: Date = ObjectProperties.getDate(item, "upnp:scheduledEndTime") ?: return null
            var text = DateFormat.format("yyyy/M/d (E) kk:mm", from).toString() +
                    " ～ "
            // The limit is 12 hours in milliseconds (43,200,000). A longer span repeats the full
            // date after the separator; a span of 12 hours or less, or one whose end precedes its
            // start, shows only the end time.
            if (to.time - from.time > 12L * 60 * 60 * 1000L) {
                text += DateFormat.format("yyyy/M/d (E) kk:mm", to).toString()
            } else {
                text += DateFormat.format("kk:mm", to).toString()
            }
            return text
        }

        /**
         * リストに含まれる文字列を改行と共に取得する。
         *
         * @param key 対象となるプロパティ名。
         * @return プロパティの内容。プロパティが存在しない場合はnull。
         */
        @JvmStatic
        fun joinValues(x: MediaObject, key: String): String? {
            // Yields null when the property list is null; an empty list gives an empty string, and
            // several values are joined with newlines.
            val value: List<String>? = x.properties.getValues(key)
            val text = value?.joinToString("\n") { it }
            return text
        }

        @JvmStatic
        fun nonEmptyScopes(scopes: ArrayList<Scope?>): CompactList<Scope> {
            // Drops null entries and the shared EmptyScope instance, compared by identity, and
            // keeps the order of the others.
            val result = CompactList<Scope>()
            for (scope in scopes) {
                if (scope != null && scope !== EmptyScope.instance) {
                    result.add(scope)
                }
            }
            return result
        }

        /** Maps a proto modality to its numeric code; unknown or null values give 1. */
        @JvmStatic
        fun modalityCode(modality: ProtoModality?): Int {
            return when (modality) {
                ProtoModality.FINAL -> 1
                ProtoModality.SEALED -> 2
                ProtoModality.OPEN -> 3
                ProtoModality.ABSTRACT -> 4
                else -> 1
            }
        }

        @JvmStatic
        fun findStaticScope(e: ClassDescriptorHolder): PairHolder? {
            var superClass: ClassDescriptorHolder? = null
            for (x in e.getDefaultType().getConstructor().getSupertypes()) {
                if (BuiltIns.isAny(x)) {
                    continue
                }
                val e2 = x.getConstructor().getDeclarationDescriptor()
                if (KindChecks.isKind(e2, DescriptorKind.CLASS) || KindChecks.isKind(e2, DescriptorKind.ENUM_CLASS)) {
                    superClass = e2 as ClassDescriptorHolder
                    break
                }
            }
            if (superClass == null) {
                return null
            }
            return (superClass.getStaticScope() as? PairHolder) ?: findStaticScope(superClass)
        }

        @JvmStatic
        fun getDistance(effect: EdgeEffect): Float {
            // Below API 31 there is no distance to query, so 0 is reported.
            return if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(effect) else 0f
        }

        @JvmStatic
        fun onPullDistance(effect: EdgeEffect, f: Float, f2: Float): Float {
            // On API 31 and later the platform returns the distance it consumed; on older versions
            // onPull is called and the requested delta f is returned unchanged.
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.onPullDistance(effect, f, f2)
            }
            EdgeEffectApi21.onPull(effect, f, f2)
            return f
        }

        /** Takes a task from the pool, or creates one when the pool is empty. */
        @JvmStatic
        fun obtain(): KindedTask {
            // The pool head is popped under the class lock. A new task is allocated outside the
            // lock only when the pool is empty.
            synchronized(CdsUtils::class.java) {
                val task = sPool
                if (task != null) {
                    sPool = task.next
                    // Clearing next hands out an unlinked task, which recycle later requires.
                    task.next = null
                    sPoolSize -= 8192L
                    return task
                }
            }
            return KindedTask()
        }

        /** Returns an unlinked, unshared task to the pool unless the pool is full. */
        @JvmStatic
        fun recycle(task: KindedTask) {
            // A task still linked to another throws IllegalArgumentException, and a shared task is
            // silently not pooled.
            if (task.next != null || task.prev != null) {
                throw IllegalArgumentException()
            }
            if (task.shared) {
                return
            }
            synchronized(CdsUtils::class.java) {
                // Each pooled task counts as 8192 against a cap of 65536, so at most 8 tasks are
                // kept; a task offered when the pool is full is not retained.
                if (sPoolSize + 8192L > 65536L) {
                    return
                }
                sPoolSize += 8192L
                task.next = sPool
                // pos and limit are reset to 0 so the next obtain hands out an empty task.
                task.pos = 0
                task.limit = 0
                sPool = task
            }
        }

        @JvmStatic
        fun toVisibility(visibility: ProtoVisibility?): DescriptorVisibility {
            // A null or unlisted proto visibility maps to PRIVATE.
            return when (visibility) {
                ProtoVisibility.INTERNAL -> DescriptorVisibilities.INTERNAL
                ProtoVisibility.PRIVATE -> DescriptorVisibilities.PRIVATE
                ProtoVisibility.PRIVATE_TO_THIS -> DescriptorVisibilities.PRIVATE_TO_THIS
                ProtoVisibility.PROTECTED -> DescriptorVisibilities.PROTECTED
                ProtoVisibility.PUBLIC -> DescriptorVisibilities.PUBLIC
                ProtoVisibility.LOCAL -> DescriptorVisibilities.LOCAL
                else -> DescriptorVisibilities.PRIVATE
            }
        }

        @JvmStatic
        fun toDescriptorVisibility(visibility: Visibility): DescriptorVisibility {
            // An explicit entry in VisibilityMap wins; otherwise the visibility is converted by
            // DescriptorVisibilities.fromVisibility.
            val mapped = VisibilityMap.byVisibility.get(visibility) as DescriptorVisibility?
            return mapped ?: DescriptorVisibilities.fromVisibility(visibility)
        }

        /** Renders a name, quoting it with backticks when it is a keyword or not a plain identifier. */
        @JvmStatic
        fun render(add: Name): String {
            val add2 = add.asString()
            // For a name found in Keywords.all, the name is returned wrapped in backticks.
            if (Keywords.all.contains(add2)) {
                return "`" + add.asString() + "`"
            }
            // Any character other than a letter, digit or underscore forces quoting; for example
            // "my-name" renders as "`my-name`".
            for (i in 0 until add2.length) {
                val charAt = add2[i]
                if (!Character.isLetterOrDigit(charAt) && charAt != '_') {
                    return "`" + add.asString() + "`"
                }
            }
            // An empty name, or one whose first code point cannot start a Java identifier, is also
            // quoted; for example "1abc" renders as "`1abc`" and "" as "``".
            return if (add2.length == 0 || !Character.isJavaIdentifierStart(add2.codePointAt(0))) "`" + add.asString() + "`" else add.asString()
        }

        @JvmStatic
        fun renderFqName(list: List<Name>): String {
            val add = StringBuilder()
            for (add2 in list) {
                if (add.length > 0) {
                    add.append(".")
                }
                add.append(render(add2))
            }
            return add.toString()
        }

        @JvmStatic
        fun replacePrefixes(
            lowerRendered: String,
            lowerPrefix: String,
            upperRendered: String,
            upperPrefix: String,
            foldedPrefix: String,
        ): String? {
            // Both strings must start with their own prefix, and each is stripped of it. Equal
            // remainders give foldedPrefix plus the lower remainder. Remainders that differ only
            // in nullability get a trailing "!"; for example remainders "X" and "X?" give
            // foldedPrefix + "X!". Any other case returns null.
            if (lowerRendered.startsWith(lowerPrefix) && upperRendered.startsWith(upperPrefix)) {
                val substring = lowerRendered.substring(lowerPrefix.length)
                val substring2 = upperRendered.substring(upperPrefix.length)
                val add2 = foldedPrefix + substring
                if (substring == substring2) {
                    return add2
                }
                if (isNullableVariant(substring, substring2)) {
                    return add2 + "!"
                }
            }
            return null
        }

        @JvmStatic
        fun appendElement(element: Element, namespaceUri: String, qualifiedName: String): Element {
            // The child is created through the parent's owner document with the given namespace,
            // appended as the last child and returned.
            val createElementNS: Element = element.ownerDocument.createElementNS(namespaceUri, qualifiedName)
            element.appendChild(createElementNS)
            return createElementNS
        }

        @JvmStatic
        fun asListenableFuture(deferred: StateHolder): SafeFuture {
            // The completer and future reference each other before any callback is registered, so
            // the completion handler can resolve the future.
            val completer = Completer()
            completer.cancellationFuture = ResolvableFuture()
            val future = SafeFuture(completer)
            completer.future = future
            completer.tag = Helpers::class.java
            try {
                val handler = UpnpTaskHolder(completer, 2, deferred)
                // If registering the completion callback throws, the exception is stored in the
                // returned future instead of propagating. The tag is replaced with the descriptive
                // string only after registration succeeds.
                deferred.invokeOnCompletion(false, true, CallbackWrapper(handler))
                completer.tag = "Deferred.asListenableFuture"
            } catch (e: Exception) {
                future.delegate.setException(e)
            }
            return future
        }

        @JvmStatic
        fun getContributedDescriptors(scope: ResolutionScope, filter: Filter?, mask: Int): Collection<*> {
            // Bit 0 of mask overrides the given filter with Filter.all; for example mask 3 ignores
            // filter, while mask 2 passes it through, possibly null. Names are never filtered.
            val kindFilter = if ((mask and 1) != 0) Filter.all else filter
            return scope.getContributedDescriptors(kindFilter, NameFilters.acceptAll)
        }

        @JvmStatic
        fun createComponent(name: String, version: String): ComponentInfo {
            // Builds a component of type 1 whose factory wraps a LibraryVersion made from the
            // given name and version.
            val libraryVersion = LibraryVersion(name, version)
            val bVar = ComponentInfo.builder(LibraryVersion::class.java)
            bVar.type = 1
            bVar.factory = ComponentFactory(17, libraryVersion)
            return bVar.build()
        }

        @JvmStatic
        fun createAnimation(
            view: View,
            values: BindingOne,
            viewPosX: Int,
            viewPosY: Int,
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float,
            interpolator: TimeInterpolator,
            transition: TransitionHost,
        ): ObjectAnimator? {
            val f = view.translationX
            val f2 = view.translationY
            // The view's int-array tag holds an earlier position. When present, the start
            // translation is that position minus the current view position plus the current
            // translation. For example, tag [100, 50], view position (80, 40) and translation (0,
            // 0) give a start of (20, 10).
            val objArr = values.view.getTag(2131296809) as IntArray?
            var f3 = startX
            var f4 = startY
            if (objArr != null) {
                f3 = objArr[0] - viewPosX + f
                f4 = objArr[1] - viewPosY + f2
            }
            // The view is moved to the start translation right away, even when no animation
            // follows.
            view.setTranslationX(f3)
            view.setTranslationY(f4)
            // No animator is returned when the start already equals the end.
            if (f3 == endX && f4 == endY) {
                return null
            }
            val listener = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, f3, endX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, f4, endY),
            )
            // The listener receives the translation the view had before this call, and is
            // registered on both the transition and the animator.
            val str = BindingListener(view, values.view, f, f2)
            transition.addListener(str)
            listener.addListener(str)
            listener.setInterpolator(interpolator)
            return listener
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> create(
            annotationClass: Class<T>,
            map: Map<String, Any?>,
            methods: List<*>,
        ): T {
            // Both lazies defer their work until the handler first asks for them.
            val valuesLazy = lazy(MapFunction(15, map))
            val classLazy = lazy(ClassMapFunction(annotationClass, 6, map))
            // The proxy implements only annotationClass, uses that class's loader, and routes
            // every call to the AnnotationHandler built from the map and method list.
            return Proxy.newProxyInstance(
                annotationClass.getClassLoader(),
                arrayOf<Class<*>>(annotationClass),
                AnnotationHandler(
                    annotationClass,
                    map, classLazy, valuesLazy, methods
                )
            ) as T
        }

        @JvmStatic
        fun appendLine(str: String, sb: StringBuilder) {
            sb.append(str)
            sb.append('\n')
        }

        @JvmStatic
        fun renderTypeDebugInfo(type: TypeConstructor): String {
            // Writes three lines for the type constructor, then two lines for each declaration on
            // the chain from its declaration descriptor up through containing declarations until
            // one has none. Every line ends with a newline.
            val add = StringBuilder()
            appendLine("type: $type", add)
            appendLine("hashCode: ${type.hashCode()}", add)
            appendLine("javaClass: ${type.javaClass.canonicalName}", add)
            var n: DeclarationDescriptor? = type.getDeclarationDescriptor()
            while (n != null) {
                appendLine("fqName: " + DescriptorRenderer.fqNames.render(n), add)
                appendLine("javaClass: " + n.javaClass.canonicalName, add)
                n = n.getContainingDeclaration()
            }
            return add.toString()
        }

        @JvmStatic
        fun copyValueParameters(
            newValueParameterTypes: ArrayList<KotlinType>,
            oldValueParameters: Collection<*>,
            newOwner: Owner,
        ): ArrayList<ValueParameterImpl> {
            // zip stops at the shorter list, so extra types or old parameters are ignored. Each
            // old parameter must be a ValueParameterImpl, otherwise the cast throws.
            val pairs = newValueParameterTypes.zip(oldValueParameters)
            val arrayList = ArrayList<ValueParameterImpl>(pairs.size)
            for (pair in pairs) {
                val type = pair.first
                val oldParameter = pair.second as ValueParameterImpl
                val index = oldParameter.index
                val annotations = oldParameter.getAnnotations()
                val name = oldParameter.getName()
                val declaresDefaultValue = oldParameter.declaresDefaultValue()
                // A vararg parameter gets its element type recomputed from the new type using the
                // builtins of the new owner's module; a non-vararg parameter keeps null.
                val varargElementType = if (oldParameter.varargElementType != null) {
                    DescriptorUtils.getModule(newOwner)
                        .getBuiltIns()
                        .getArrayElementType(type)
                } else {
                    null
                }
                val source: SourceElement = oldParameter.getSource()
                val isCrossinline = oldParameter.isCrossinline
                val isNoinline = oldParameter.isNoinline
                arrayList.add(
                    ValueParameterImpl(
                        newOwner, null, index, annotations, name, type, declaresDefaultValue, isCrossinline, isNoinline, varargElementType, source
                    )
                )
            }
            return arrayList
        }

        @JvmStatic
        fun hasPackage(name: ModuleHolder, fqManager: FqName): Boolean {
            // True when findAnnotation finds something for the given name.
            return name.findAnnotation(fqManager) != null
        }

        @JvmStatic
        fun checkIndexMessage(str: String, i: Int, i2: Int): String {
            // Meant for an index already known to be out of range: a negative index gets the
            // negative message, a negative size throws IllegalArgumentException, and any other
            // input gets the greater-than-size message.
            if (i < 0) {
                return Messages.format("%s (%s) must not be negative", str, i)
            }
            if (i2 < 0) {
                throw IllegalArgumentException("negative size: $i2")
            }
            return Messages.format("%s (%s) must not be greater than size (%s)", str, i, i2)
        }

        @JvmStatic
        fun isNullableVariant(lower: String, upper: String): Boolean {
            // Three cases count as the same type up to nullability: the upper string equals lower
            // after removing every '?'; upper is lower plus a trailing '?'; or upper is lower
            // wrapped in parentheses followed by '?', as with "(A) -> B" and "((A) -> B)?".
            return lower == upper.replace("?", "") ||
                    (upper.endsWith("?") && lower + "?" == upper) ||
                    "($lower)?" == upper
        }

        @JvmStatic
        fun requireElementIndex(index: Int, size: Int) {
            // Valid indexes run from 0 to size - 1, so a size of 0 rejects every index. A
            // non-negative index with a negative size throws IllegalArgumentException instead of
            // IndexOutOfBoundsException. For example index 3 with size 3 fails with the
            // less-than-size message.
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = Messages.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = Messages.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun requirePositionIndex(index: Int, size: Int) {
            // Unlike requireElementIndex, index == size is accepted; for example index 3 with size
            // 3 passes.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(checkIndexMessage("index", index, size))
            }
        }

        @JvmStatic
        fun requirePositionIndexes(start: Int, end: Int, size: Int) {
            // Requires 0 <= start <= end <= size. The message reports the first problem found: a
            // bad start, then a bad end, otherwise a reversed range; for example (2, 1, 5) gives
            // the end-less-than-start message.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start < 0 || start > size)
                        checkIndexMessage("start index", start, size)
                    else if (end < 0 || end > size) checkIndexMessage("end index", end, size)
                    else Messages.format(
                        "end index (%s) must not be less than start index (%s)", end, start
                    )
                )
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> unionWith(first: Collection<T>?, collection: Collection<T>): Collection<T>? {
            // An empty second collection returns first unchanged, even when it is null, and a null
            // first returns the second collection object itself. A LinkedHashSet first is mutated
            // in place and returned. Any other first is copied into a new LinkedHashSet, keeping
            // its order and removing duplicates before the new elements are added.
            if (collection.isEmpty()) {
                return first
            }
            if (first == null) {
                return collection
            }
            if (first is LinkedHashSet<*>) {
                (first as LinkedHashSet<T>).addAll(collection)
                return first
            }
            val union = LinkedHashSet<T>(first)
            union.addAll(collection)
            return union
        }

        @JvmStatic
        fun queryWithGroupBy(name: ModuleHolder, fqManager: FqName): ClassHolder? {
            // Scans the module's classes in order and returns the first whose fqName equals the
            // given one, or null.
            for (clsName in name) {
                if (clsName.getFqName() == fqManager) {
                    return clsName
                }
            }
            return null
        }

        @JvmStatic
        fun createContextComponent(name: String, context: ContainerHolder): ComponentInfo {
            // Unlike createComponent, this component declares a required Context dependency, and
            // its factory is built from the name and the given container.
            val bVar = ComponentInfo.builder(LibraryVersion::class.java)
            bVar.type = 1
            bVar.add(ComponentRef.required(Context::class.java))
            bVar.factory = ContextFactory(name, 0, context)
            return bVar.build()
        }

        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? {
            return ResourceManager.get().getDrawable(context, resId)
        }

        /** Size difference between the real display and the usable display area; zero in multi-window mode. */
        @JvmStatic
        fun getScreenInset(activity: Activity): Point {
            // The multi-window check is only possible from API 24; on older versions the
            // difference is always computed.
            if (Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode) {
                return Point(0, 0)
            }
            val defaultDisplay: Display = activity.windowManager.defaultDisplay
            val point = Point()
            defaultDisplay.getSize(point)
            val realPoint = Point()
            activity.windowManager.defaultDisplay.getRealSize(realPoint)
            // For example a real size of 1080x2340 and a usable size of 1080x2214 give (0, 126).
            return Point(realPoint.x - point.x, realPoint.y - point.y)
        }

        @JvmStatic
        fun findContainerClass(
            container: ProtoContainer,
            property: Boolean,
            field: Boolean,
            isConst: Boolean?,
            isSpecialCase: Boolean,
            kotlinClassFinder: KotlinClassFinder,
            jvmMetadataVersion: MetadataVersion,
        ): KotlinJvmBinaryClass? {
            // The cases are tried in order, and the first one that matches returns at once, even
            // when its lookup finds nothing.
            val source = container.source as SourceElement?
            if (property) {
                // For a property, isConst must be known, otherwise IllegalStateException is
                // thrown.
                if (isConst == null) {
                    throw IllegalStateException("isConst should not be null for property (container=$container)")
                }
                // A property declared in an interface is looked up in its nested DefaultImpls
                // class.
                if (container is ClassContainer && container.kind == ProtoClassKind.INTERFACE) {
                    val defaultImpls = Name.identifier("DefaultImpls")
                    return ClassLookup.findKotlinClass(kotlinClassFinder, container.classId.createNestedClassId(defaultImpls), jvmMetadataVersion)
                }
                // A const top-level property is looked up in its facade class; the internal name
                // "a/b/CKt" becomes package a.b with short name CKt.
                if (isConst && container is PackageContainer) {
                    val facadeClassName = (source as? PackagePartSource)?.facadeClassName
                    if (facadeClassName != null) {
                        val fqName = FqName(facadeClassName.getInternalName().replace('/', '.'))
                        return ClassLookup.findKotlinClass(kotlinClassFinder, ClassId(fqName.parent(), fqName.shortName()), jvmMetadataVersion)
                    }
                }
            }
            // A field of a companion object lives in its outer class when that is a class or enum
            // class; interfaces and annotation classes qualify only when isSpecialCase is set. A
            // non-binary outer source gives null.
            if (field && container is ClassContainer && container.kind == ProtoClassKind.COMPANION_OBJECT) {
                val outerClass = container.outerClass
                if (outerClass != null) {
                    val kind = outerClass.kind
                    if (kind == ProtoClassKind.CLASS || kind == ProtoClassKind.ENUM_CLASS ||
                        isSpecialCase && (kind == ProtoClassKind.INTERFACE || kind == ProtoClassKind.ANNOTATION_CLASS)
                    ) {
                        return (outerClass.source as? BinarySource)?.binaryClass
                    }
                }
            }
            // Otherwise, for a package part, the already known binary class is preferred over a
            // lookup by its class id.
            if (container is PackageContainer && source is PackagePartSource) {
                return source.knownJvmBinaryClass
                    ?: ClassLookup.findKotlinClass(kotlinClassFinder, source.getClassId(), jvmMetadataVersion)
            }
            return null
        }
    }
}
