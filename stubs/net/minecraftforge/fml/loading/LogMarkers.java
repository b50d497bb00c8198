// Stand-in for Forge's LogMarkers.
package net.minecraftforge.fml.loading;

import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public class LogMarkers {
    /**
     * Only CORE here; Forge defines more markers.
     */
    public static final Marker CORE = MarkerManager.getMarker("CORE");
}
