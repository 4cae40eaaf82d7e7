/*
 * The hymnal choices, each with a fixed hymn count; ALL holds 962.
 */
package xyz.zaldanix.praiseapp

enum class Hymnal(val numHymns: Int) {
    ALL(962),
    SDAH(695),
    ADVH(481),
    CISH(300)
}
