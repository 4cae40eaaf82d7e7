/*
 * Declared smallest to largest, so ordinal order matches size order.
 */
package xyz.zaldanix.praiseapp.vo

enum class FontSize {
  SMALL, NORMAL, LARGE, HUGE
}
