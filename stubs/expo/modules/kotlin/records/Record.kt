// Stand-in for Expo's records: a JS object read into a class by its @Field names.
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.FIELD)
annotation class Field
