package com.ixvilix.docv.core.internal.api.model

class MetaDataContract {

    companion object {
        /**
         * Builds a key/value map from the given metadata, skipping entries with an empty value
         */
        fun generate(vararg metadata: IMetadata): Map<String, String> {
            // Keeps insertion order; a repeated key keeps its first position but takes the last
            // value.
            val map = LinkedHashMap<String, String>()
            for (item in metadata) {
                if (item.value.isNotEmpty()) {
                    map[item.key] = item.value
                }
            }
            return map.toMap()
        }
    }
}
