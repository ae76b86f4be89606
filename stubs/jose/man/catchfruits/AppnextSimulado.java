package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;

/**
 * STAND-IN, not the real service: the Appnext interstitial ads and the Facebook sign-in live in
 * the platform code, which is not part of this project. Each call only writes a log line naming
 * itself; no ad is shown, no one is signed in and nothing is granted.
 */
public class AppnextSimulado implements InterfaceAppnext {
	@Override
	public void loginface() {
		Gdx.app.log("Appnext", "loginface");
	}

	@Override
	public void intersticial() {
		Gdx.app.log("Appnext", "intersticial");
	}
}
