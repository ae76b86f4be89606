/*
 * Runs one timed round where the player flings fruits that appear at the truck, trying to land
 * five whole apples in the box. The constructor takes already loaded assets from the asset manager
 * and builds the actors. show places them and waits for the ready button. While gameOn is true,
 * render spawns a fruit and takes one second off the clock each second, then checks off-screen
 * fruits, collisions and the end of the round. A win unlocks level 2 in preferences; a loss costs
 * a life stored there.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;

public class StartGameScreen extends AbstractScreen {

	private FondoActor fondo;
	private CamionetaActor camioneta;
	private CajaActor caja;
	/**
	 * Fruits still tracked for bounds and collision checks; each one leaves the list once it goes
	 * off screen or hits the box or the truck.
	 */
	private ArrayList<FrutasActor> objetos;
	
	/**
	 * Time in milliseconds of the last one-second tick.
	 */
	private long time;
	private BitmapFont font;
	private PuntuacionActor punt;
	private RelojActor reloj;
	private Texture objetivo;
	private ObjetoFondoActor nube;
	private ObjetoFondoActor nube2;
	private ObjetoFondoActor sol;
	private ObjetoFondoActor arbol;
	private ObjetoFondoActor flores;
	private ObjetoFondoActor flores2;
	private ObjetoFondoActor flores3;
	private ObjetoFondoActor flores4;
	private ObjetoFondoActor carretera;
	private PassActor conga;
	private PassActor lose;
	private PassActor next;
	private PassActor menu;
	private PuntuacionActor puntfouls;
	private PassActor retry;
	private PassActor ready;
	private Texture cuadro;
	private Image imgcuadro;
	private Texture cuadro2;
	private Image imgcuadro2;
		
	/**
	 * Stays false until ready is pressed and is cleared again at the end of the round, which stops
	 * render from spawning, counting down or checking.
	 */
	public boolean gameOn;
	
	/**
	 * Apples boxed so far; it also picks the box texture and reaching 5 wins.
	 */
	private int contador;
	/**
	 * Lives read from the "vidas" preference and written back after a loss.
	 */
	private int vidas;
	private long timepierde;
	
	private Preferences pref;
	
	private Sound lanz;
	private Sound congrat;
	private Sound gover;
	private Sound met;
	private Music musica;
	private Sound go;
	private Sound bot;
	/**
	 * Read from the "sonido" preference and used for the music and every sound effect.
	 */
	private float sonidoVolumen;
	
	public StartGameScreen(Juego game) {
		super(game);
		fondo = new FondoActor(game, "fondo2");
		camioneta = new CamionetaActor(game);
		caja = new CajaActor(game);
		// The score, fouls and clock actors all share this one font, so a scale or colour set on
		// it through any of them applies to all three.
		font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
		// Counts down the apples still needed, starting at 5.
		punt = new PuntuacionActor(font, "X ", 5);
		// The clock starts at 60 seconds.
		reloj = new RelojActor(font, 60);
		objetivo = game.assets.manager.get("imagenes/frutas/manzana.png");
		nube = new ObjetoFondoActor(game, "nube", 50);
		nube2 = new ObjetoFondoActor(game, "nube2", 40);
		sol = new ObjetoFondoActor(game, "sol", 0);
		arbol = new ObjetoFondoActor(game, "arbol", 100);
		flores = new ObjetoFondoActor(game, "flores", 130);
		flores.setSize(40f, 30f);
		flores2 = new ObjetoFondoActor(game, "flores2", 150);
		flores2.setSize(60f, 30f);
		flores3 = new ObjetoFondoActor(game, "flores2", 280);
		flores3.setSize(80f, 40f);
		flores4 = new ObjetoFondoActor(game, "flores", 320);
		flores4.setSize(90f, 70f);
		carretera = new ObjetoFondoActor(game, "carretera3", 270);
		carretera.setSize(2048f, 165f);
		conga = new PassActor(game, "congratulations");
		lose = new PassActor(game, "lose");
		next = new PassActor(game, "next");
		menu = new PassActor(game, "menu");
		// Fouls start at 3, and the round is lost when they drop below zero.
		puntfouls = new PuntuacionActor(font, "Fouls: ", 3);
		retry = new PassActor(game, "retry");
		ready = new PassActor(game, "ready");
		ready.setPosition(430, 210);
		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);
		cuadro2 = game.assets.manager.get("imagenes/fondos/in1.png");
		imgcuadro2 = new Image(cuadro2);

		
		
		// Preference keys used here are "vidas", "sonido", "pantalla" and "pierde".
		pref = Gdx.app.getPreferences("fruit");

		lanz = game.assets.manager.get("sonidos/lanzar.mp3");
		congrat = game.assets.manager.get("sonidos/congratulations.mp3");
		gover = game.assets.manager.get("sonidos/gameover.mp3");
		met = game.assets.manager.get("sonidos/mete.mp3");
		musica = game.assets.manager.get("sonidos/camion.mp3");
		go = game.assets.manager.get("sonidos/go.mp3");
		bot = game.assets.manager.get("sonidos/boton1.mp3");
	}

	@Override
	public void show() {
		super.show();
		contador = 0;
		// libGDX returns 0 for a missing integer key, so retry then leads to the map screen.
		vidas=pref.getInteger("vidas");
		stage.addActor(fondo);
		// Background pieces start at or past x 1024, the right edge that comprobarFrutas uses as
		// the screen bound.
		nube.setPosition(1024, 440);
		nube2.setPosition(1200, 390);
		sol.setPosition(600, 242);
		arbol.setPosition(1100, 275);
		carretera.setPosition(0, 95);
		flores.setPosition(1090, 270);
		flores2.setPosition(1024, 255);
		flores3.setPosition(1300, 70);
		flores4.setPosition(1070, 0);
		// The result banners start above the 512-unit height and the buttons start off the left or
		// right edges, so nothing shows until they are added to the stage.
		conga.setPosition(350, 700);
		conga.setSize(300f, 100f);
		lose.setPosition(350, 700);
		lose.setSize(300f, 100f);
		next.setPosition(1024, 205);
		next.setSize(200f, 60f);
		retry.setPosition(1024, 205);
		retry.setSize(200f, 60f);
		menu.setPosition(-200, 205);
		menu.setSize(200f, 60f);

		ready.setSize(200f, 60f);
		
		// The stage draws actors in the order they are added, so later actors appear on top of
		// earlier ones.
		stage.addActor(sol);
		stage.addActor(nube);
		stage.addActor(nube2);
		stage.addActor(arbol);
		stage.addActor(carretera);
		stage.addActor(flores);
		stage.addActor(flores2);
		stage.addActor(flores3);
		stage.addActor(flores4);
		camioneta.setPosition(770, 150);
		stage.addActor(camioneta);
		time = TimeUtils.millis();
		objetos = new ArrayList<FrutasActor>();
		caja.setPosition(850, 420);
		gameOn = false;
		stage.addActor(caja);
		
		punt.setPosition(920,450);
		
		reloj.setPosition(20, 500);
		
		punt.font.setColor(Color.BLUE);
		
		puntfouls.setPosition(20,470);
		puntfouls.font.setColor(Color.BLUE);
		
		Image imgObj = new Image(objetivo);
		imgObj.setBounds(850, 420, 60, 60);
		stage.addActor(reloj);
		stage.addActor(imgObj);
		stage.addActor(punt);
		stage.addActor(puntfouls);
		
		// The music is paused here but stopped only by gameOver or pass; the button handlers play
		// sounds only.
		musica.setLooping(true);
		sonidoVolumen = pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		musica.play();
		
		imgcuadro.setBounds(250, 170, 512, 256);
		imgcuadro2.setBounds(250, 170, 512, 256);
		// The dialog images and the ready button are added last, so they cover the scene until
		// ready is pressed.
		stage.addActor(imgcuadro);
		stage.addActor(imgcuadro2);
		stage.addActor(ready);
		
		menu.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
				game.appnext.intersticial();
				MenuScreen.musica.stop();

                game.setScreen(new MenuScreen(game));
				return true;
			}
			
		});
		
		retry.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
				// gameOver has already taken off a life, so vidas here is the count left after
				// this loss.
				if(vidas>0){
					game.setScreen(new StartGameScreen(game));
					}else{
						game.setScreen(new MapScreen(game));
					}
				return true;
			}
			
		});
		
		next.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
				game.setScreen(new MapScreen(game));
				return true;
			}
			
		});
		
		ready.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				go.play(sonidoVolumen);
				// Removing the overlay and resetting time makes the first fruit and clock tick
				// come a full second after the press.
				imgcuadro2.remove();
				imgcuadro.remove();
				ready.remove();
				gameOn = true;
				time = TimeUtils.millis();
				return true;
			}
			
		});
	}
	
	@Override
	public void dispose() {
		super.dispose();
		objetivo.dispose();
		font.dispose();
		cuadro.dispose();
		cuadro2.dispose();
		
		musica.dispose();

		lanz.dispose();
		congrat.dispose();
		gover.dispose();
		met.dispose();
		go.dispose();
		bot.dispose();
	}
	
	@Override
	public void hide() {
		// Each button handler builds a new screen instead of reusing this one, which matters
		// because leaving releases the base resources and the font.
		super.dispose();
		font.dispose();
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		
		if (gameOn == true) {
			// Each gap over 1000 ms spawns one fruit and takes one second off the clock, so 60
			// ticks bring the clock to zero.
			if (TimeUtils.millis() - time > 1000) {
				sacarFrutas();
				reloj.puntuacion--;
				time = TimeUtils.millis();
			}

			// Off-screen fruits are removed before collisions are checked, and the end check sees
			// this frame's score and fouls.
			comprobarFrutas();
			comprobarColisiones();
			comprobarFin();
		}
	}

	public void sacarFrutas() {
		// Math.random()*5 falls in [0,5), and the cast truncates it to 0 through 4, so exactly one
		// branch runs, each with a one-in-five chance; 3.7 becomes 3, which gives grapes.
		double aleatorio = Math.random() * 5;
		int num = (int) aleatorio;

		if (num >= 0 && num < 1) {
			// Declared final so the anonymous fling listener can refer to it; every fruit starts
			// at 770,220, over the truck.
			final FrutasActor pera = new FrutasActor(game, "pera", -200);
			pera.setPosition(770, 220);
			stage.addActor(pera);
			objetos.add(pera);
	    	
			pera.addListener(new ActorGestureListener(){

				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					// The fling velocity goes straight into the fruit, and empujado marks it as
					// thrown, so leaving the screen or hitting the truck counts as a foul from
					// then on.
					lanz.play(sonidoVolumen);
					pera.setVelox(velocityX);
					pera.setVeloy(velocityY);
					pera.empujado = true;
				}
				
			});
					
			
		}
		
		if (num >= 1 && num < 2 ) {
			final FrutasActor manzana = new FrutasActor(game, "manzana", -200);
			manzana.setPosition(770, 220);
			stage.addActor(manzana);
			objetos.add(manzana);
			
			manzana.addListener(new ActorGestureListener(){

				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					manzana.setVelox(velocityX);
					manzana.setVeloy(velocityY);
					manzana.empujado = true;
				}
				
			});			
		}
		
		if (num >= 2 && num < 3) {
			final FrutasActor naranja = new FrutasActor(game, "naranja", -200);
			naranja.setPosition(770, 220);
			stage.addActor(naranja);
			objetos.add(naranja);
			
			naranja.addListener(new ActorGestureListener(){

				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					naranja.setVelox(velocityX);
					naranja.setVeloy(velocityY);
					naranja.empujado = true;
				}
				
			});		
		}
		
		if (num >= 3 && num < 4) {
			final FrutasActor uvas = new FrutasActor(game, "uvas", -200);
			uvas.setPosition(770, 220);
			stage.addActor(uvas);
			objetos.add(uvas);
			
			uvas.addListener(new ActorGestureListener(){

				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					uvas.setVelox(velocityX);
					uvas.setVeloy(velocityY);
					uvas.empujado = true;
				}
				
			});		
		}
		
		
		if (num >= 4 && num < 5) {
			final FrutasActor ciruela = new FrutasActor(game, "ciruela", -200);
			ciruela.setPosition(770, 220);
			stage.addActor(ciruela);
			objetos.add(ciruela);
			
			ciruela.addListener(new ActorGestureListener(){

				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					ciruela.setVelox(velocityX);
					ciruela.setVeloy(velocityY);
					ciruela.empujado = true;
				}
				
			});		
		}
		
		

	}

	public void comprobarFrutas() {
		for (int i = 0; i < objetos.size(); i++) {
			FrutasActor tmp = objetos.get(i);
			// A fruit counts as gone once it is more than 64 units past the left or bottom edge,
			// or beyond 1024 wide or 512 high.
			if ((tmp.getX() < -64) || (tmp.getX() > 1024) ||(tmp.getY() < -64) || (tmp.getY() > 512)) {
				// Only a thrown fruit costs a foul when it leaves the screen; one that was never
				// flung is removed without penalty.
				if(tmp.empujado==true){
					tmp.remove();
				objetos.remove(tmp);
				puntfouls.puntuacion --;
				}else{
					tmp.remove();
					objetos.remove(tmp);
				}
			}
		}
	}
	
	private void comprobarColisiones(){
		if(objetos.size()>0){
		for (int i=0; i<objetos.size(); i++) {
			FrutasActor frut = objetos.get(i);
			// bb holds the bounding rectangles compared for the box and the truck.
			if(frut.bb.overlaps(caja.bb)){
				// only apples that are still whole count; anything else in the box is a foul
				if(frut.getNombre().equals("manzana") && frut.zumo==false){
					
					contador++;
				
					
					// contador picks the box picture, so the third apple shows cajamanzana3.png.
					caja.setObjetoTexture("imagenes/cajas/cajamanzana"+contador+".png");
					
					objetos.remove(frut);
					frut.remove();
					punt.puntuacion--;
					
					met.play(sonidoVolumen);
				}else{
					// Any other fruit, or an apple already juiced, turns to juice and costs a
					// foul; it leaves the list but stays on the stage.
					frut.zumo(frut.getNombre());
					frut.zumo=true;
					puntfouls.puntuacion --;
					objetos.remove(frut);
				}
			}
			// Requiring empujado matters because every new fruit appears overlapping the truck and
			// would otherwise count as a foul at once.
			if(frut.bb.overlaps(camioneta.bb) && frut.empujado == true){
				frut.zumo(frut.getNombre());
				frut.zumo=true;
				puntfouls.puntuacion --;
				objetos.remove(frut);
			}
		}
		}
	}
	
	public void gameOver(){
		musica.stop();
		gover.play(sonidoVolumen);
		
		// Sets the fouls display to 0 once the round is lost.
		puntfouls.puntuacion = 0;
		stage.addActor(imgcuadro);
		
		stage.addActor(lose);
		stage.addActor(retry);
		stage.addActor(menu);
		
		vidas--;
		
		// Every loss saves the new life count, but only a drop to exactly 4 also saves the current
		// time under "pierde"; for example, going from 5 lives to 4 records the time.
		if(vidas==4){
			timepierde = TimeUtils.millis();
			pref.putLong("pierde", timepierde);
			pref.putInteger("vidas", vidas);
			pref.flush();
		}else{
			pref.putInteger("vidas", vidas);
			pref.flush();
		}
		
	}
	
	public void pass(){
		musica.stop();
		congrat.play(sonidoVolumen);
		stage.addActor(imgcuadro);
		stage.addActor(conga);
		stage.addActor(next);
		stage.addActor(menu);
		// Only level 1 advances to 2; higher values are left unchanged.
		if(pref.getInteger("pantalla")==1){
			pref.putInteger("pantalla", 2);
			pref.flush();
		}
	}	
	
	
	public void comprobarFin(){
		// The win is checked first, so a fifth apple boxed in the same frame the clock reaches 0
		// still counts as a pass.
		if(contador == 5){
			gameOn = false;
			pass();
		}
		
		else if(puntfouls.puntuacion  < 0 || reloj.puntuacion == 0){
			gameOn = false;
			gameOver();
		}
			
	}
	
	@Override
	public void pause() {
		super.pause();
	}

	
	
	@Override
	public void resume() {
		super.resume();
	}

}
