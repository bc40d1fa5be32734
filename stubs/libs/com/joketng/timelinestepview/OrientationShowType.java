// Stand-in for TimeLineStepView (com.joketng.timelinestepview), which is not served: where the
// step marks sit.
package com.joketng.timelinestepview;

public enum OrientationShowType { CENTER_VERTICAL, TOP, BOTTOM }
