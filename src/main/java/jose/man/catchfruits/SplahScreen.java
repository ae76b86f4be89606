/*
 * Shows a full-screen splash image that fades in over four seconds while game assets are queued
 * for loading. When the fade ends, an action waits for every queued asset and then switches to the
 * menu screen.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

public class SplahScreen extends AbstractScreen {
			
	private Image splashImage;
	private Texture splashTexture;
	private Juego game;
	
	public SplahScreen(Juego juego) {
		super(juego);
		game=juego;
	}

	@Override
	public void dispose() {
		super.dispose();
		splashTexture.dispose();
	}

	@Override
	public void show() {
		super.show();
		
		splashTexture=new Texture("imagenes/fondoinicio.png");
		splashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Takes a 1024 by 512 region from the texture's corner and stretches it to fill the
		// image's bounds.
		splashImage=new Image(new TextureRegionDrawable(new TextureRegion(splashTexture,1024,512)), Scaling.stretch);
		// Starting at alpha 0 lets the fade-in begin from invisible.
		splashImage.getColor().a=0f;
		
		game.assets.loadAssets();
				
		// The custom action runs only after the fade finishes. finishLoading blocks until all
		// queued assets are loaded, so update then returns true and the menu opens; returning true
		// ends the action.
		splashImage.addAction(Actions.sequence(Actions.fadeIn(4f),new Action() {
			
			@Override
			public boolean act(float delta) {
				game.assets.manager.finishLoading();
				if(game.assets.manager.update()){
					game.setScreen(new MenuScreen(game));
				}
				return true;
			}
		}));
		
		stage.addActor(splashImage);
		
		
		
	}

}
