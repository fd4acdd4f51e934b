/*
 * Three preset image sizes, each holding a width and height.
 */
package ru.mw.main.util

enum class ImageSize(var width :Int, var height:  Int){
    SMALL(288, 88), NORMAL(328, 100), BIG(379, 116);
}
