// Stand-in for Expo's suspending async functions and its conversion of JS arguments.
package expo.modules.kotlin.functions

import expo.modules.kotlin.modules.AsyncFunctionBuilder
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

inline infix fun <R, reified P0> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0) -> R) {
  definition.functions[name] = { args -> body(convertArgument(args.getOrNull(0), P0::class.java) as P0) }
}

/** JS numbers arrive as Double; a Record is filled from a map by its @Field names, other fields keep their defaults. */
fun convertArgument(value: Any?, type: Class<*>): Any? = when {
  Record::class.java.isAssignableFrom(type) -> type.getDeclaredConstructor().newInstance().also { record ->
    type.declaredFields.filter { it.isAnnotationPresent(Field::class.java) }.forEach { field ->
      (value as Map<*, *>)[field.name]?.let {
        field.isAccessible = true
        field.set(record, convertArgument(it, field.type))
      }
    }
  }
  type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> (value as Number).toInt()
  else -> value
}
