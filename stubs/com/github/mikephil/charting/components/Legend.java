// Stand-in for MPAndroidChart's Legend (not served here): kept only as a switch, no legend is drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
