/*
 * Holds a fixed list of remote image addresses and picks one at random to use as a placeholder.
 */
package com.garvidor.library.util;

import java.util.ArrayList;
import java.util.List;

public class Placeholders {
    /**
     * Filled by the instance initializer of an anonymous ArrayList subclass; the list is public
     * and modifiable, so any change to it changes what getRandomImage can return.
     */
    public static List<String> images = new ArrayList<String>() {{
        add("https://s-media-cache-ak0.pinimg.com/736x/08/2a/ef/082aef2a963d8ac4e3e2f1a168dc986f.jpg");
        add("http://www.tuxboard.com/photos/2014/06/beach-volley-combinaison-doigts-5-720x459.jpg");
        add("http://personal-plus.com/wp-content/uploads/2015/08/MADISON-BEACH-VOLLEY-TOUR-4.jpg");
        add("https://s-media-cache-ak0.pinimg.com/236x/8e/a7/3b/8ea73b9cc176b16593b7bc5f9e7ec111.jpg");
        add("https://aafeminist.files.wordpress.com/2012/09/beach-girl-sprot-volleyball-9.jpeg?w=599&h=401");
        add("http://img1-azcdn.newser.com/image/893986-12-20120727073534.jpeg");
        add("http://static2.thesportsterimages.com/cdn/568/299/90/c/wp-content/uploads/2015/04/Marketa-Slukova-Kristyna-Kolocova-Bikini-2014-08.jpg");
    }};

    public static String getRandomImage() {
        // The index is drawn between 0 and size minus one, the range of valid list positions; with
        // the seven entries above, that is 0 to 6.
        int rnd = Utils.randInt(0, images.size() - 1);
        return images.get(rnd);
    }

}
