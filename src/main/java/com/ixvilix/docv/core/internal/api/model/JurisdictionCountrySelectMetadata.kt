package com.ixvilix.docv.core.internal.api.model

/**
 * The user's selected jurisdiction for a capture stage when chanced
 */
class JurisdictionCountrySelectMetadata(country: String) : IMetadata {
    override val key = "user_action_jurisdiction_country_selection"
    /**
     * MetaDataContract.generate omits this entry when the country is empty.
     */
    override val value = country
}
