/*
 * Declares only the sign-in callback: one method for failure and one for success.
 */
package vellevo.utils;

/**
 * Game services sign-in helper; the game uses only its listener.
 */
public class GameHelper {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }
}
