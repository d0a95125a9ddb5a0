package app.console.util;

import android.graphics.Path;
import android.util.PathParser;

/**
 * Turns SVG path data (M, C, Z and the other path commands) into a Path, e.g. the outline that
 * the monster panel's red scan runs along.
 */
public class PathStringParser {
    /**
     * @throws RuntimeException when the path data is malformed
     */
    public Path parsePath(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }
}
