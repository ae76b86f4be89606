/*
 * A level screen of a fruit-flinging game built on libGDX's scene2d stage: while the round runs, a
 * random fruit spawns beside the truck every 700 ms and the player flings apples into the upper
 * box and grapes into the lower one. render drives the round only while gameOn is true, calling
 * sacarFrutas, comprobarFrutas, comprobarColisiones and comprobarFin in that order, all sharing
 * the objetos list and the score actors. The round begins only when the ready actor is tapped and
 * stops on a win (both boxes filled) or a loss (too many fouls or the clock runs out). Lives and
 * level progress persist in the "fruit" Preferences.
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

public class Pantalla5Screen extends AbstractScreen{
	
	private FondoActor fondo;
	private CamionetaActor camioneta;
	private CajaActor caja;
	private CajaActor caja2;
	/**
	 * Fruits still in play; a fruit leaves this list when it goes off screen, enters a box or
	 * turns to juice, so each fruit is scored at most once by comprobarColisiones.
	 */
	private ArrayList<FrutasActor> objetos;
	/**
	 * Gates all per-frame game logic in render; false after show until ready is tapped, and set
	 * back to false by comprobarFin on either ending.
	 */
	public boolean gameOn;
	/**
	 * contador and contador2 count apples and grapes delivered, clamped at 5, and pick the box
	 * texture index (cajamanzana1..5, cajauvas1..5).
	 */
	private int contador;
	private int contador2;
	private BitmapFont font;
	private PuntuacionActor punt;
	private PuntuacionActor punt2;
	private Texture objetivo;
	private Texture objetivo2;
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
	private Texture cuadro;
	private Image imgcuadro;
	private Texture cuadro2;
	private Image imgcuadro2;
	private PassActor ready;
	private Preferences pref;
	/**
	 * Remaining lives, read from preferences in show and lowered in gameOver before being saved
	 * back.
	 */
	private int vidas;
	private RelojActor reloj;
	private long timepierde;
	private Music musica;
	private float sonidoVolumen;
	private Sound lanz;
	private Sound congrat;
	private Sound gover;
	private Sound met;
	private Sound go;
	private Sound bot;

	
	/**
	 * time paces fruit spawning and time2 paces the clock; both are reset when ready is tapped.
	 */
	private long time;
	private long time2;
	public Pantalla5Screen(final Juego game) {
		super(game);
		
		fondo = new FondoActor(game, "fondo4");
		camioneta = new CamionetaActor(game);
		caja = new CajaActor(game);
		caja2 = new CajaActor(game);
		font =  new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt")); 
		// punt and punt2 start at 10 and count down the apples and grapes still needed; the round
		// is won when both reach 0.
		punt = new PuntuacionActor(font,"X ", 10);
		punt2 = new PuntuacionActor(font,"X ", 10);
		objetivo = game.assets.manager.get("imagenes/frutas/manzana.png");
		objetivo2 = game.assets.manager.get("imagenes/frutas/uvas.png");
		nube = new ObjetoFondoActor(game, "nubes3", 50);
		nube2 = new ObjetoFondoActor(game, "nubes4", 40);
		sol = new ObjetoFondoActor(game, "ocaso", 0);
		arbol = new ObjetoFondoActor(game, "arbol", 100);
		flores = new ObjetoFondoActor(game, "flores", 130);
		flores.setSize(40, 30);
		flores2 = new ObjetoFondoActor(game, "flores2", 150);
		flores2.setSize(60, 30);
		flores3 = new ObjetoFondoActor(game, "flores2", 280);
		flores3.setSize(80, 40);
		flores4 = new ObjetoFondoActor(game, "flores", 320);
		flores4.setSize(90, 70);
		carretera = new ObjetoFondoActor(game, "carretera3", 270);
		carretera.setSize(2048, 165);
		conga = new PassActor(game, "congratulations");
		lose = new PassActor(game, "lose");
		next = new PassActor(game, "next");
		menu = new PassActor(game, "menu");
		// Starts at 2 and loses one per foul; comprobarFin ends the game once it goes below 0, so
		// the third foul loses (2, 1, 0, -1).
		puntfouls = new PuntuacionActor(font,"Fouls: ", 2);
		retry = new PassActor(game, "retry");
		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);
		cuadro2 = game.assets.manager.get("imagenes/fondos/in5.png");
		imgcuadro2 = new Image(cuadro2);
		ready = new PassActor(game, "ready");
		ready.setPosition(430, 210);
		pref = Gdx.app.getPreferences("fruit");
		// Clock starting at 80 and lowered once per second in render, giving an 80-second round.
		reloj = new RelojActor(font, 80);
		time2 = TimeUtils.millis();
		musica = game.assets.manager.get("sonidos/camion.mp3");
		lanz = game.assets.manager.get("sonidos/lanzar.mp3");
		congrat = game.assets.manager.get("sonidos/congratulations.mp3");
		gover = game.assets.manager.get("sonidos/gameover.mp3");
		met = game.assets.manager.get("sonidos/mete.mp3");
		go = game.assets.manager.get("sonidos/go.mp3");
		bot = game.assets.manager.get("sonidos/boton1.mp3");
		
	}
	
	@Override
	public void show() {
		super.show();
		contador = 0;
		contador2 = 0;
		// Lives are reread on every show, so a retry screen sees the value gameOver saved.
		vidas = pref.getInteger("vidas");
		//añadimos objetos al stage
		stage.addActor(fondo);
		// Several actors here start beyond the 1024x512 area that comprobarFrutas treats as the
		// screen (x of 1024 or more, y of 700, x of -200).
		nube.setPosition(1024, 440);
		nube2.setPosition(1200, 390);
		sol.setPosition(300, 295);
		arbol.setPosition(1100, 275);
		carretera.setPosition(0, 95);
		flores.setPosition(1090, 270);
		flores2.setPosition(1024, 255);
		flores3.setPosition(1300, 70);
		flores4.setPosition(1070, 0);
		conga.setPosition(350,700);
		conga.setSize(300, 100);
		lose.setPosition(350,700);
		lose.setSize(300, 100);
		next.setPosition(1024, 205);
		next.setSize(200,60);
		retry.setPosition(1024, 205);
		retry.setSize(200,60);
		menu.setPosition(-200, 205);
		menu.setSize(200,60);
		ready.setSize(200,60);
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
		// A fresh list on each show so a new round never inherits fruits from an earlier one.
		objetos = new ArrayList<FrutasActor>();
		caja.setPosition(850, 420);
		caja2.setPosition(850, 5);
		gameOn = false;
		stage.addActor(caja);
		stage.addActor(caja2);
		punt.setPosition(910, 450);
		punt.font.setColor(Color.BLUE);
		punt2.setPosition(910, 30);
		punt2.font.setColor(Color.BLUE);
		puntfouls.setPosition(20, 470);
		puntfouls.font.setColor(Color.YELLOW);
		reloj.font.setColor(Color.YELLOW);
		reloj.setPosition(20, 500);
		// These images mark which fruit each box accepts, drawn at the boxes' positions.
		Image imgObj = new Image(objetivo);
		imgObj.setBounds(850, 420, 60, 60);
		Image imgObj2 = new Image(objetivo2);
		imgObj2.setBounds(850, 8, 60, 60);
		stage.addActor(imgObj);
		stage.addActor(punt);
		stage.addActor(imgObj2);
		stage.addActor(punt2);
		stage.addActor(puntfouls);
		stage.addActor(reloj);
		// Both panels cover the play area until ready is tapped; imgcuadro is added again later as
		// the backdrop of the win and lose panels.
		imgcuadro.setBounds(250, 170, 512, 256);
		imgcuadro2.setBounds(250, 170, 512, 256);
		stage.addActor(imgcuadro);
		stage.addActor(imgcuadro2);
		stage.addActor(ready);
		musica.setLooping(true);
		// One stored volume drives both the music and every sound effect on this screen.
		sonidoVolumen = pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		musica.play();
		
		
		// Resetting both timers on tap means the first fruit appears 700 ms after the tap and the
		// first clock tick a full second after it.
		ready.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				go.play(sonidoVolumen);
				imgcuadro2.remove();
				imgcuadro.remove();
				ready.remove();
				gameOn = true;
				time = TimeUtils.millis();
				time2 = TimeUtils.millis();
				return true;
			}
		});
		
		// Stops the static music held by MenuScreen before switching to a new MenuScreen.
		menu.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
				bot.play(sonidoVolumen);
				game.appnext.intersticial();
				MenuScreen.musica.stop();
				game.setScreen(new MenuScreen(game));
				return true;
			}
		});
		
		
		// Uses vidas as already lowered by gameOver: with lives left a new copy of this level
		// starts, at 0 the player goes to the map.
		retry.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
				bot.play(sonidoVolumen);
				if(vidas>0) {
					game.setScreen(new Pantalla5Screen(game));
				}else {
					game.setScreen(new MapScreen(game));
				}
				return true;
			}
		});
		
		next.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
				bot.play(sonidoVolumen);
				game.setScreen(new MapScreen(game));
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
		objetivo2.dispose();
		lanz.dispose();
		congrat.dispose();
		gover.dispose();
		met.dispose();
		go.dispose();
		bot.dispose();
	}
	
	@Override
	public void hide() {
		super.dispose();
		font.dispose();
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		if(gameOn) {
			//Cogemos el tiempo.
			if(TimeUtils.millis() - time > 700) {
				sacarFrutas();
				time = TimeUtils.millis();
			}
			
			// The clock loses one unit per second. time2 is set again when ready is tapped, so the
			// time spent before ready does not count toward the first tick.
			if(TimeUtils.millis() - time2 > 1000) {
				reloj.puntuacion --;
				time2 = TimeUtils.millis();
			}
			// The end check runs last so it sees the score and foul changes made in this same
			// frame.
			comprobarFrutas();
			comprobarColisiones();
			comprobarFin();
		}
		
	}
	
	/**
	 * Math.random() is in [0,1), so times 6 and truncated gives an integer 0 to 5 and exactly one
	 * branch runs; for example 0.55 * 6 = 3.3 becomes 3 and spawns grapes.
	 */
	public void sacarFrutas() {
		double aleatorio = Math.random() * 6;
		int num = (int)aleatorio;
	
		if(num>= 0 && num <1) {
			// Every fruit starts at (770, 220), just above the truck placed at (770, 150), and is
			// tracked in objetos as well as on the stage.
			final FrutasActor pera = new FrutasActor(game, "pera", -260);
			pera.setPosition(770, 220);
			stage.addActor(pera);
			objetos.add(pera);
			// A fling copies the gesture velocity into the fruit and sets empujado, which decides
			// whether leaving the screen or touching the truck later counts as a foul.
			pera.addListener(new ActorGestureListener() {
				public void fling (InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					pera.setVelox(velocityX);
					pera.setVeloy(velocityY);
					pera.empujado=true;
				}
			});
		} 
		if(num >= 1 && num < 2) {
			final FrutasActor manzana = new FrutasActor(game, "manzana", -260);
			manzana.setPosition(770, 220);
			stage.addActor(manzana);
			objetos.add(manzana);
			manzana.addListener(new ActorGestureListener() {
				public void fling (InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					manzana.setVelox(velocityX);
					manzana.setVeloy(velocityY);
					manzana.empujado=true;
				}
			});
		}
		if(num >= 2 && num < 3) {
			final FrutasActor naranja = new FrutasActor(game, "naranja", -260);
			naranja.setPosition(770, 220);
			stage.addActor(naranja);
			objetos.add(naranja);
			naranja.addListener(new ActorGestureListener() {
				public void fling (InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					naranja.setVelox(velocityX);
					naranja.setVeloy(velocityY);
					naranja.empujado=true;
				}
			});
		}
		if(num >= 3 && num < 4) {
			final FrutasActor uvas = new FrutasActor(game, "uvas", -260);
			uvas.setPosition(770, 220);
			stage.addActor(uvas);
			objetos.add(uvas);
			uvas.addListener(new ActorGestureListener() {
				public void fling (InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					uvas.setVelox(velocityX);
					uvas.setVeloy(velocityY);
					uvas.empujado=true;
				}
			});
		}
		if(num >= 4 && num < 5) {
			final FrutasActor ciruela = new FrutasActor(game, "ciruela", -260);
			ciruela.setPosition(770, 220);
			stage.addActor(ciruela);
			objetos.add(ciruela);
			ciruela.addListener(new ActorGestureListener() {
				public void fling (InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);
					ciruela.setVelox(velocityX);
					ciruela.setVeloy(velocityY);
					ciruela.empujado=true;
				}
			});
		}
		if(num >= 5 && num < 6) {
			final FrutasActor fresa = new FrutasActor(game, "fresa", -260);
			fresa.setPosition(770, 220);
			stage.addActor(fresa);
			objetos.add(fresa);
			fresa.addListener(new ActorGestureListener() {
				public void fling (InputEvent event, float velocityX, float velocityY, int button) {
					lanz.play(sonidoVolumen);	
					fresa.setVelox(velocityX);
					fresa.setVeloy(velocityY);
					fresa.empujado=true;
				}
			});
		}
	}
	
	public void comprobarFrutas() {
		
		// objetos.remove shifts later elements down one index, so the fruit right after a removed
		// one is not checked until the next frame.
		for(int i=0; i<objetos.size(); i++) {
			FrutasActor tmp = objetos.get(i);
			//comprobar si el actor sale de los límites de la pantalla
			if(tmp.getX() < -64 || tmp.getX() > 1024 || tmp.getY() < -64
					|| tmp.getY() > 512) {
				//si el actor ha sido empujado y sale de los límites se resta la puntuacion
				if(tmp.empujado) {
					tmp.remove();
					objetos.remove(tmp);
					puntfouls.puntuacion --;
				}else {
					tmp.remove();
					objetos.remove(tmp);
				}
			}	
		}
		
	}
	
	private void comprobarColisiones() {
		//comprobacion de colisión de fruta con caja
		if(objetos.size()>0) {
			for (int i=0; i<objetos.size(); i++) {
				final FrutasActor frut = objetos.get(i);
				//si la caja colisiona con la fruta correcta 
				if(frut.bb.overlaps(caja.bb)) {
					if(frut.getNombre().equals("manzana") && frut.zumo==false ){
						if(contador<5) {
							contador++;
						}else {
							contador = 5;
						}
						caja.setObjetoTexture("imagenes/cajas/cajamanzana"+contador+".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt.puntuacion>0) {
							punt.puntuacion --;
						}else {
							punt.puntuacion = 0;
						}
					//si la colisión no es correcta se restará puntos	
					}else {
						// Any other fruit touching the box turns to juice and costs one foul; it
						// leaves objetos but stays on the stage, so it cannot be counted again.
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion --;
						objetos.remove(frut);
					}
				}
				//si la camioneta colisiona con una fruta 
				if(frut.bb.overlaps(camioneta.bb)) {
					if(frut.empujado) {
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion --;
						objetos.remove(frut);
					}
				}
				// Same rule as the upper box, but the lower box accepts only grapes and updates
				// contador2 and punt2.
				if(frut.bb.overlaps(caja2.bb)) {
					if(frut.getNombre().equals("uvas") && frut.zumo==false ){
						if(contador2<5) {
							contador2++;
						}else {
							contador2 =5;
						}
						caja2.setObjetoTexture("imagenes/cajas/cajauvas"+contador2+".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt2.puntuacion>0) {
							punt2.puntuacion--;
						}else {
							punt2.puntuacion = 0;
						}
					//si la colisión no es correcta se restará puntos	
					}else {
						frut.zumo(frut.getNombre());
						frut.zumo = true;
						puntfouls.puntuacion --;
						objetos.remove(frut);
					}
				}
			}		
		}	
	}
	
	/**
	 * Shows the lose panel, costs one life and saves it; when lives fall to exactly 4 the current
	 * time is also stored under "pierde".
	 */
	public void gameOver() {
		musica.stop();
		gover.play(sonidoVolumen);
		puntfouls.puntuacion = 0;
		stage.addActor(imgcuadro);
		stage.addActor(lose);
		stage.addActor(retry);
		stage.addActor(menu);
		vidas --;
		if(vidas == 4) {
			timepierde = TimeUtils.millis();
			pref.putLong("pierde", timepierde);
			pref.putInteger("vidas", vidas);
			pref.flush();
		}else {
			pref.putInteger("vidas", vidas);
			pref.flush();
		}
		
	}
	
	public void pass() {
		musica.stop();
		congrat.play(sonidoVolumen);
		stage.addActor(imgcuadro);
		stage.addActor(conga);
		stage.addActor(next);
		stage.addActor(menu);
		//almacenamos en las preferencias el progreso
		if(pref.getInteger("pantalla") == 5) {
			pref.putInteger("pantalla", 6);
			pref.flush();
		}
	}
	
	
	public void comprobarFin() {
		// The win test comes first, so if the last box fills in the same frame a loss condition is
		// met, the round counts as won.
		if(punt.puntuacion == 0 && punt2.puntuacion==0) {
			gameOn=false;
			pass();
		}
		else if(puntfouls.puntuacion<0 || reloj.puntuacion == 0) {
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
