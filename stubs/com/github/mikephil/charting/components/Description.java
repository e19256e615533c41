// Stand-in for MPAndroidChart's Description (not served here): kept only as a switch, no description is drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
