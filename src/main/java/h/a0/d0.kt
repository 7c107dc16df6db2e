package h.a0

import java.util.LinkedHashMap

 abstract class d0 : c0() {

     companion object{
         /**
          * Initial capacity of a hash map for the expected number of entries.
          */
          @JvmStatic
          fun mapCapacity(expectedSize: Int): Int {
             if (expectedSize < 3) return expectedSize + 1
             // From 2^30, the largest table size, the result is capped at Int.MAX_VALUE.
             return if (expectedSize < 1 shl 30) {
                 // Adding a third lets a 0.75 load factor hold them without resizing: 30 gives 40.
                 expectedSize + expectedSize / 3
             } else {
                 Int.MAX_VALUE // any large value
             }
         }

         /**
          * Returns the empty map.
          */
         @Suppress("UNCHECKED_CAST")
         @JvmStatic
         fun <K, V> emptyMap(): Map<K, V> = x.e as Map<K, V>

         /**
          * Returns a new mutable map containing all entries of this map.
          */
         @JvmStatic
         fun <K, V> Map<out K, V>.toMutableMap(): MutableMap<K, V> {
             // LinkedHashMap keeps the source map's iteration order.
             return LinkedHashMap(this)
         }

     }

}
