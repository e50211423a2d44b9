/*
 * Positions windows from their current sizes, so callers must size them first, for example with
 * pack(). One method centres a frame on the screen, the other centres a child over a parent's
 * bounds. Example: a 1024x768 screen and a 400x300 frame give location (312, 234).
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;

/**
 * <p>Title: DrNNTP Classes</p>
 * <p>Description: A static window placing utility</p>
 *
 */
public class WindowPlacer {

  /**
   * Place and center a window (frame) within the screen
   * @param frame JFrame : the frame to be placed
   */
  public static void centerMainWindow(JFrame frame) {
  	// Get screen dimensions
    Dimension dScreenSize = frame.getToolkit().getScreenSize();
    
    // Get window dimensions
    Dimension dFrameSize = frame.getSize();

    // places and centers the window
    frame.setLocation((dScreenSize.width - dFrameSize.width) / 2,
                      (dScreenSize.height - dFrameSize.height) / 2);
  }

  /**
   * Place and center a child window (a window with a definite parent window) at
   * the centre of the parent window
   * @param cChild Container : the window to be placed
   * @param cParent Container : the parent window
   */
  public static void centerChildOverParent(Container cChild, Container cParent) {
  	// get parent window size
    Dimension dParentSize = cParent.getSize();
    
    // get child window size
    Dimension dChildSize = cChild.getSize();

    // get parent window position
    Point pLocation = cParent.getLocation();

    // calculate the coordinates of the child window location (a point in the
    // upper-left corner Op of the future child window)
    int x = (dParentSize.width - dChildSize.width) / 2 + pLocation.x;
    // A parent at (100,50) sized 600x400 and a 200x100 child give x=(600-200)/2+100=300; a result
    // below 0 is pinned to 0.
    if (x < 0) x = 0;

    int y = (dParentSize.height - dChildSize.height) / 2 + pLocation.y;
    // Same clamp vertically; the example gives y=(400-100)/2+50=200.
    if (y < 0) y = 0;

    // place and center the child window
    cChild.setLocation(x, y);
  }
}
