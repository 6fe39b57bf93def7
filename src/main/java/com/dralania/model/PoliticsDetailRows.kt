/*
 * Marker types for detail rows. The headers carry no data, so a list can tell rows apart by type
 * alone; the rating row carries its score.
 */
package com.dralania.model

/** The header above a question's progress steps. */
interface IPoliticsProgressHeader : IPoliticsDetail

/** The header above a question's replies. */
interface IPoliticsReplyHeader : IPoliticsDetail

class PoliticsProgressHeader : IPoliticsProgressHeader

class PoliticsReplyHeader : IPoliticsReplyHeader

/** The asker's rating (1 to 5) of the answer, shown under the replies. */
class PoliticsAppRaise(val score: Int) : IPoliticsDetail
