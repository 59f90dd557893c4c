/*
 * Wraps the single Radio found under the "radio" key of a parsed response.
 */
package net.zalmeza.ria60it.model

data class RootResponse(val radio: Radio)
