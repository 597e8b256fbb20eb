package droom.daro.core.model

/** Banner sizes in dp. */
enum class DaroBannerSize(val width: Int, val height: Int) {
    BANNER(320, 50),
    MREC(300, 250),
}
