/*
 * Exposes a Clock, a FrameFactory and the Android Context to the code that needs them.
 */
package app.link;

import android.content.Context;
import net.selveto.FrameFactory;
import timing.Clock;

public interface ServiceHost {


    Clock getTransport();


    FrameFactory getConfig();


    Context getContext();


}
