package com.ixvilix.docv.core.internal.api.model

/**
 * The user's selected jurisdiction for a capture stage when chanced
 */
class JurisdictionStateSelectMetadata(state: String) : IMetadata {
    override val key = "user_action_jurisdiction_state_selection"
    /**
     * MetaDataContract.generate omits this entry when the state is empty.
     */
    override val value = state
}
