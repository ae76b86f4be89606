/*
 * Gives every screen a Stage with a 1024 by 512 virtual size that keeps its aspect ratio. On each
 * frame, render clears to black, advances the actors by delta and draws them. Once the screen is
 * shown, show routes input to the stage, so subclasses only add actors.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Base of every screen: a 1024x512 stage that takes the input while the screen is shown, and is
 * cleared, acted and drawn on every frame.
 */
public abstract class AbstractScreen implements Screen {
	protected Juego game;
	protected Stage stage;

	public AbstractScreen(Juego game) {
		this.game=game;
		stage=new Stage(1024, 512, true);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The window size is ignored and the same virtual size is set again, so actor coordinates
		// stay in the 1024 by 512 space whatever the window is.
		stage.setViewport(1024, 512, true);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
