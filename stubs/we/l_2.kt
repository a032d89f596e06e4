// Stand-in for kotlinx-serialization-json's private `defer` descriptor (JsonElementSerializers.kt): a
// SerialDescriptor that asks its source for the real descriptor on first use, so descriptors that refer
// to each other (JsonElement and JsonObject/JsonArray) can be built.
package we

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/**
 * [deferred] returns the SerialDescriptor this one stands for; it is called once, on first use.
 */
@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
class l_2(deferred: () -> Any?) : SerialDescriptor {

    private val original: SerialDescriptor by lazy { deferred() as SerialDescriptor }

    override val serialName: String
        get() = original.serialName
    override val kind: SerialKind
        get() = original.kind
    override val elementsCount: Int
        get() = original.elementsCount
    override val isNullable: Boolean
        get() = original.isNullable
    override val isInline: Boolean
        get() = original.isInline
    override val annotations: List<Annotation>
        get() = original.annotations

    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)
}
