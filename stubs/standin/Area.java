/* The stand-in of one area of the app's servers (see StandInServer). */
package standin;

public interface Area {

    /** The answer to the call, or null when the call is not of this area. */
    Answer answer(Call call) throws Exception;
}
