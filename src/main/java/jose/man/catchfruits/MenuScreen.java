/*
 * Builds the main menu on a scene2d stage: a full-screen background, a login button, music and
 * sound toggles, and a play button that opens the map screen. The constructor only fetches the
 * shared music and click sound and stops the music. show() reads or seeds the "fruit" preferences,
 * restarts the looping music at the stored volume, and wires every button. Each toggle is a pair
 * of images at the same bounds; its listeners swap which image is on the stage and write the new
 * volume, 0 or 1, back to preferences.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuScreen extends AbstractScreen {
	private Texture titulo, btnMusica, btnMusicaOff, btnSonidos, btnSonidosOff, btnface;
	public static Music musica;
	private Sound btn;
	/**
	 * Read from preferences in show() before any button is built; the toggles only ever store 1 or
	 * 0, and the listeners read sonidoVolumen at click time.
	 */
	private float musicaVolumen, sonidoVolumen;
	/**
	 * Every setting this screen keeps lives under the "fruit" preferences, and each write below is
	 * flushed at once.
	 */
	private Preferences pref=Gdx.app.getPreferences("fruit");
	private BotonMovimiento btnJugar;

	public MenuScreen(Juego g) {
		super(g);
		// Both assets must already be loaded by the asset manager, since get() throws for an asset
		// that is not loaded rather than loading it.
		musica=game.assets.manager.get("sonidos/musfru.mp3",Music.class);
		btn=game.assets.manager.get("sonidos/boton1.mp3",Sound.class);
		// The track stays stopped until show() sets looping and volume and starts it.
		musica.stop();
	}

	/**
	 * The lifecycle overrides here only delegate to AbstractScreen.
	 */
	@Override
		public void render(float delta) {
		super.render(delta);	
	}

	@Override
		public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
		public void show() {
		super.show();
		titulo=game.assets.manager.get("imagenes/fondomenu1.png",Texture.class);
		btnMusica=game.assets.manager.get("imagenes/botones/botonmusica.png",Texture.class);
		btnMusicaOff=game.assets.manager.get("imagenes/botones/botonmusicaoff.png",Texture.class);
		btnSonidos=game.assets.manager.get("imagenes/botones/botonsonidos.png",Texture.class);
		btnSonidosOff=game.assets.manager.get("imagenes/botones/botonsonidosoff.png",Texture.class);
		btnface=game.assets.manager.get("imagenes/botones/btnfacebook.png",Texture.class);
		btnJugar=new BotonMovimiento(game);
		Image imgFondo=new Image(titulo);
		imgFondo.setFillParent(true);
		stage.addActor(imgFondo);
		
		
		// Missing keys are seeded with defaults and flushed (music 1, sound 1, pantalla 1, vidas
		// 5, contenedor 0), so after a first launch all five keys exist for later reads.
		if(pref.contains("musica")){
			musicaVolumen=pref.getFloat("musica");
		}else{
			pref.putFloat("musica", 1);
			pref.flush();
			musicaVolumen=pref.getFloat("musica");
		}
		if(pref.contains("sonido")){
			sonidoVolumen=pref.getFloat("sonido");
		}else{
			pref.putFloat("sonido", 1);
			pref.flush();
			sonidoVolumen=pref.getFloat("sonido");
		}
		if(!pref.contains("pantalla")){
			pref.putInteger("pantalla", 1);
			pref.flush();
		}
		if(!pref.contains("vidas")){
			pref.putInteger("vidas", 5);
			pref.flush();
		}
		if(!pref.contains("contenedor")){
			pref.putInteger("contenedor", 0);
			pref.flush();
		}
		musica.setLooping(true);
		musica.setVolume(musicaVolumen);
		musica.play();
		
		Image imgface=new Image(btnface);
		imgface.setBounds(900, 15, 100, 100);
		imgface.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
					// The click plays first, then loginface is called on game.appnext.
					btn.play(sonidoVolumen);
					game.appnext.loginface();
				return true;
			}
			});
		stage.addActor(imgface);
		
		final Image imgMusicOff=new Image(btnMusicaOff);
		imgMusicOff.setBounds(50, 250, 200, 100);
		final Image imgMusic=new Image(btnMusica);
		imgMusic.setBounds(50, 250, 200, 100);
		imgMusic.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
					btn.play(sonidoVolumen);
					imgMusic.remove();
					stage.addActor(imgMusicOff);
					// Volume 0 keeps the track playing silently, so switching it back on continues
					// from the current position instead of restarting.
					musicaVolumen=0;
					musica.setVolume(musicaVolumen);
					pref.putFloat("musica", musicaVolumen);
					pref.flush();
				return true;
			}
			});
			// Any stored value other than exactly 1 shows the off image, while the music still
			// plays at that stored volume.
			if(musicaVolumen==1){
			stage.addActor(imgMusic);
			}else{
				stage.addActor(imgMusicOff);
			}
			imgMusicOff.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
					btn.play(sonidoVolumen);
					imgMusicOff.remove();
					stage.addActor(imgMusic);
					musicaVolumen=1;
					musica.setVolume(musicaVolumen);
					pref.putFloat("musica", musicaVolumen);
					pref.flush();
				return true;
			}
			});
			
			final Image imgSoniOff=new Image(btnSonidosOff);
			imgSoniOff.setBounds(50, 150, 200, 100);
			final Image imgSoni=new Image(btnSonidos);
			imgSoni.setBounds(50, 150, 200, 100);
			// The click plays at the volume in effect before the toggle, so switching sound off
			// still clicks at 1 while switching it on clicks at 0.
			imgSoni.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
					btn.play(sonidoVolumen);
					imgSoni.remove();
					stage.addActor(imgSoniOff);
					// Only the stored field changes; btn is the only Sound this screen plays, and
					// later clicks read this value.
					sonidoVolumen=0;
					pref.putFloat("sonido", sonidoVolumen);
					pref.flush();
				return true;
			}
			});
			if(sonidoVolumen==1){
			stage.addActor(imgSoni);
			}else{
				stage.addActor(imgSoniOff);
			}
			imgSoniOff.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
					btn.play(sonidoVolumen);
					imgSoniOff.remove();
					stage.addActor(imgSoni);
					sonidoVolumen=1;
					pref.putFloat("sonido", sonidoVolumen);
					pref.flush();
				return true;
			}
			});
			
		 btnJugar.setBounds(760, 160, 200, 200);
		 btnJugar.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
					btn.play(sonidoVolumen);
					// A new MapScreen is built on every tap.
					game.setScreen(new MapScreen(game));
				return true;
			}
			});
		 stage.addActor(btnJugar);
		 // Input is routed to the stage only after all listeners are attached.
		 Gdx.input.setInputProcessor(stage);
	}

	@Override
		public void hide() {
		super.hide();
	}

	@Override
		public void pause() {
		super.pause();
	}

	@Override
		public void resume() {
		super.resume();
	}

	@Override
		public void dispose() {
		super.dispose();
	}
}
