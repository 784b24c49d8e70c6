/*
 * Defines fixed Compose text styles as read-only values on one object, each pairing a font size
 * with a line height and, for most, a weight. Callers read the values directly, and no mutable
 * state is shared between them.
 */
package com.selmera.clean.designsystem.tokens

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object MonarchType {
    /**
     * Only display and heroTitle use the Serif family; the other styles leave fontFamily
     * unspecified. The line height is 41/38, about 1.08 times the font size.
     */
    val display = TextStyle(fontSize = 38.sp, lineHeight = 41.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Serif)
    
    /**
     * Line height 35 over size 30 gives about 1.17, a looser ratio than display.
     */
    val heroTitle = TextStyle(fontSize = 30.sp, lineHeight = 35.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Serif)
    
    val screenTitle = TextStyle(fontSize = 27.sp, lineHeight = 33.sp, fontWeight = FontWeight.Bold)
    
    val sectionTitle = TextStyle(fontSize = 17.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    
    val cardTitle = TextStyle(fontSize = 16.sp, lineHeight = 23.sp, fontWeight = FontWeight.SemiBold)
    
    val bodyPrimary = TextStyle(fontSize = 15.sp, lineHeight = 22.sp)
    
    val bodySecondary = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    
    /**
     * The only style that sets letterSpacing, widening this small bold text by 0.7 sp.
     */
    val label = TextStyle(fontSize = 12.sp, lineHeight = 17.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.7.sp)
    
    val metadata = TextStyle(fontSize = 12.sp, lineHeight = 18.sp)
    
    val caption = TextStyle(fontSize = 11.sp, lineHeight = 16.sp)
    
    val statLarge = TextStyle(fontSize = 29.sp, lineHeight = 34.sp, fontWeight = FontWeight.Bold)
    
    /**
     * This style and button set no lineHeight, leaving it unspecified.
     */
    val statSmall = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    
    val button = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
}
