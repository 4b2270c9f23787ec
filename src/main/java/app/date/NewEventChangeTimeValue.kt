/*
 * Stores a top and a bottom centre point with a radius, and derives a square around each point
 * reaching four radii out on every side.
 */
package app.date

data class NewEventChangeTimeValue(
    val topCenterX: Float = 0f,
    val topCenterY: Float = 0f,
    val bottomCenterX: Float = 0f,
    val bottomCenterY: Float = 0f,
    val radius: Float = 0f,
) {
    /**
     * Every offset here is radius times four: with radius 5 and bottomCenterY 100, the Y values
     * below and above are 80 and 120.
     */
    val bottomCenterXMinusRadius: Float
        get() = (bottomCenterX - radius * 4)
    val bottomCenterYMinusRadius: Float
        get() = (bottomCenterY - radius * 4)
    val topCenterXMinusRadius: Float
        get() = (topCenterX - radius * 4)
    val topCenterYMinusRadius: Float
        get() = (topCenterY - radius * 4)
    val bottomCenterXPlusRadius: Float
        get() = (bottomCenterX + radius * 4)
    val bottomCenterYPlusRadius: Float
        get() = (bottomCenterY + radius * 4)
    val topCenterXPlusRadius: Float
        get() = (topCenterX + radius * 4)
    val topCenterYPlusRadius: Float
        get() = (topCenterY + radius * 4)

}
