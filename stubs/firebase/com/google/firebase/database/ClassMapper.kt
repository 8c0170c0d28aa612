// Stand-in for Firebase Realtime Database (not served here): maps model objects to and from the
// tree's maps by their getters, setters and fields, honouring @PropertyName. Kotlin data classes
// with read-only properties are filled through their fields.
package com.google.firebase.database

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Reads models by their public getters and fields, and rebuilds them from tree maps through a
 * no-argument constructor, then each key's setter or else its field. convert accepts more than
 * Firebase's mapper in the cases marked below.
 */
internal object ClassMapper {

    /** A model object as a map of its properties (public getters and public fields). */
    fun serialize(bean: Any): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        for (m in bean.javaClass.methods) {
            val getter = (m.name.startsWith("get") && m.name.length > 3) ||
                (m.name.startsWith("is") && m.name.length > 2 && m.returnType in listOf(Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType))
            if (!getter || m.parameterCount != 0 || Modifier.isStatic(m.modifiers) || m.returnType == Void.TYPE || m.declaringClass == Any::class.java) continue
            map[propertyName(m.getAnnotation(PropertyName::class.java), m.name)] = m.apply { isAccessible = true }.invoke(bean)
        }
        for (f in bean.javaClass.fields) {
            if (Modifier.isStatic(f.modifiers) || Modifier.isTransient(f.modifiers)) continue
            map[f.getAnnotation(PropertyName::class.java)?.value ?: f.name] = f.get(bean)
        }
        return map
    }

    /** Converts a value as getValue() gives it into the given type; numbers and text convert as callers expect. */
    fun convert(value: Any?, type: Type): Any? {
        if (value == null) return null
        val target = if (type is WildcardType) type.upperBounds[0] else type
        val c = when (target) {
            is Class<*> -> target
            is ParameterizedType -> target.rawType as Class<*>
            else -> Any::class.java
        }
        return when {
            c == Any::class.java -> value
            // Numbers and booleans become their text here; Firebase throws when a non-string value
            // is read as String.
            c == String::class.java -> if (value is Map<*, *> || value is List<*>) throw cannotConvert(value, c) else value.toString()
            c == Boolean::class.javaPrimitiveType || c == Boolean::class.javaObjectType -> when (value) {
                is Boolean -> value
                "true", "false" -> value == "true"
                else -> throw cannotConvert(value, c)
            }
            c.isPrimitive || Number::class.java.isAssignableFrom(c) -> number(value, c)
            c.isEnum -> c.enumConstants.firstOrNull { (it as Enum<*>).name == value } ?: throw cannotConvert(value, c)
            Map::class.java.isAssignableFrom(c) -> {
                val valueType = (target as? ParameterizedType)?.actualTypeArguments?.get(1) ?: Any::class.java
                (value as? Map<*, *> ?: throw cannotConvert(value, c)).entries.associateTo(HashMap()) { (k, v) -> k as String to convert(v, valueType) }
            }
            Collection::class.java.isAssignableFrom(c) -> {
                val itemType = (target as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
                val items = (value as? List<*> ?: throw cannotConvert(value, c)).map { convert(it, itemType) }
                if (Set::class.java.isAssignableFrom(c)) items.toHashSet() else ArrayList(items)
            }
            value is Map<*, *> -> toBean(value, c)
            else -> throw cannotConvert(value, c)
        }
    }

    /** A new object of the class (no-argument constructor) with each key set through its setter or field; other keys are skipped. */
    private fun toBean(values: Map<*, *>, c: Class<*>): Any {
        val bean = try {
            c.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } catch (e: NoSuchMethodException) {
            throw DatabaseException("Class ${c.name} does not define a no-argument constructor.", e)
        }
        for ((key, v) in values) {
            val setter = c.methods.firstOrNull {
                it.name.startsWith("set") && it.name.length > 3 && it.parameterCount == 1 && !Modifier.isStatic(it.modifiers) &&
                    propertyName(it.getAnnotation(PropertyName::class.java), it.name) == key
            }
            if (setter != null) {
                val converted = convert(v, setter.genericParameterTypes[0])
                if (converted != null || !setter.parameterTypes[0].isPrimitive) setter.apply { isAccessible = true }.invoke(bean, converted)
                continue
            }
            val field = field(c, key as String) ?: continue
            field.isAccessible = true
            val converted = convert(v, field.genericType)
            if (converted != null || !field.type.isPrimitive) field.set(bean, converted)
        }
        return bean
    }

    private fun field(c: Class<*>, key: String): Field? =
        generateSequence(c) { it.superclass }.takeWhile { it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .firstOrNull {
                !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) &&
                    (it.getAnnotation(PropertyName::class.java)?.value ?: it.name) == key
            }

    /** The annotated name, else the accessor's name without get/set/is and with its leading capitals lowered. */
    private fun propertyName(annotation: PropertyName?, accessor: String): String {
        if (annotation != null) return annotation.value
        val rest = accessor.substring(if (accessor.startsWith("is")) 2 else 3)
        val upper = rest.takeWhile { it.isUpperCase() }.length
        return rest.substring(0, upper).lowercase() + rest.substring(upper)
    }

    private fun number(value: Any, c: Class<*>): Any {
        // Numeric strings parse here, and out-of-range values wrap (3000000000 read as Int gives
        // -1294967296); Firebase throws in both cases.
        val n = value as? Number ?: (value as? String)?.toDoubleOrNull() ?: throw cannotConvert(value, c)
        return when (c) {
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> n.toInt()
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> n.toLong()
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> n.toDouble()
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> n.toFloat()
            Short::class.javaPrimitiveType, Short::class.javaObjectType -> n.toShort()
            Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> n.toByte()
            Number::class.java -> n
            else -> throw cannotConvert(value, c)
        }
    }

    private fun cannotConvert(value: Any, c: Class<*>) =
        DatabaseException("Can't convert object of type ${value.javaClass.name} to type ${c.name}")
}
