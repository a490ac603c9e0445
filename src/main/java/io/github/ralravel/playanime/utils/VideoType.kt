/*
 * The video types an item carries; cards print the name, as in SUB · 2024-05-30.
 */
package io.github.ralravel.playanime.utils

enum class VideoType {
    RAW,
    SUB,
    DUB
}
