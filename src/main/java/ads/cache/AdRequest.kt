package ads.cache

/** The ad unit and format that a revenue report names. */
class AdRequest(val id: String, val format: String)
