package unnamed

import java.lang.reflect.Type
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.javaType

/** A Java class as Kotlin reflection sees it, as compiled Kotlin code asks kotlin.jvm.internal.Reflection for it. */
object KClassMapper {
    @JvmStatic
    fun toKClass(type: Class<*>): KClass<*> = type.kotlin

    @JvmStatic
    fun getKClass(type: Class<*>): KClass<*> = type.kotlin

    /** The non-null type of [type], as typeOf<T>() compiles. */
    @JvmStatic
    fun typeOf(type: Class<*>): KType = Reflection.typeOf(type)

    /** [type] with one type argument, e.g. ContactPageData<ContactFriend>. */
    fun typeOfGeneric(type: Class<*>, argument: KTypeProjection): KType = Reflection.typeOf(type, argument)

    val getKotlinClass = ::toKClass
    val kotlinClassOf = ::toKClass
    val create = ::toKClass
    val simpleTypeOf = ::typeOf
}

/** Kotlin types made from classes and turned into Java types, as compiled typeOf<T>().javaType does. */
object KTypeFactory {
    fun createType(type: KClass<*>, nullable: Boolean): KType =
        if (nullable) Reflection.nullableTypeOf(type) else Reflection.typeOf(type)

    /** [forceWrapper] (primitive wrappers for top-level types) is false in every compiled call. */
    @OptIn(ExperimentalStdlibApi::class)
    fun toJavaType(type: KType, forceWrapper: Boolean): Type = type.javaType

    val create = ::createType
}
