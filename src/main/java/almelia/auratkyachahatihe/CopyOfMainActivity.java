package almelia.auratkyachahatihe;

/**
 * The main screen again, under the name that RecDisplay, FevDisplay and Evergreenapp return to.
 */
public class CopyOfMainActivity extends MainActivity {
}
