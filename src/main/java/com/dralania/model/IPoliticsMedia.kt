/*
 * PoliticsMediaTypeHolder copies albumUrls into its grid on every update.
 */
package com.dralania.model

/** Something with pictures or a video to show as tiles. */
interface IPoliticsMedia {
    val mediaCount: Int

    val albumUrls: List<RichMedia>
}
