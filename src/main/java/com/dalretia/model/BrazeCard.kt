/*
 * Mutable card record holding text, link, an optional image URL, state flags and a creation time.
 */
package com.dalretia.model

data class BrazeCard(
    var id: String,
    var title: String,
    var description: String,
    var imageUrl : String?,
    var linkText: String,
    var url: String,
    var clicked: Boolean,
    var dismissed: Boolean,
    var dismissible: Boolean,
    var pinned: Boolean,
    var viewed: Boolean,
    var sc: String,
    var createdAt: Long
)
