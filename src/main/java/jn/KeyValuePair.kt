package jn

/** jn.l_2 (kotlin.Pair) as a collage cell holds its photo: the uri and the bitmap (CollageFrameView). */
typealias KeyValuePair<K, V> = Pair<K, V>
