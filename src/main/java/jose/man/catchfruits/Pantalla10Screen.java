/*
 * A timed level of a fruit-sorting game. Fruits appear on the truck, the player flings them, and
 * each of four boxes accepts only one fruit type. The constructor builds the actors and fetches
 * assets. show() lays out the stage, resets per-round state, reads lives and volume from
 * preferences, and waits for the ready button to set gameOn. While gameOn is true, render() spawns
 * fruit, ticks the clock, then runs comprobarFrutas, comprobarColisiones and comprobarFin in that
 * order; comprobarFin ends the round through pass() or gameOver(), which write progress or lives
 * back to preferences.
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

public class Pantalla10Screen extends AbstractScreen {

	private FondoActor fondo;
	private CamionetaActor camioneta;
	private CajaActor caja;
	private CajaActor caja2;
	private CajaActor caja3;
	private CajaActor caja4;
	private BitmapFont font;
	/**
	 * Remaining fruits per box, each starting at 5; the round is won when all four reach zero.
	 */
	private PuntuacionActor punt;
	private PuntuacionActor punt2;
	private PuntuacionActor punt3;
	private PuntuacionActor punt4;
	private Texture objetivo;
	private Texture objetivo2;
	private Texture objetivo3;
	private Texture objetivo4;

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

	/**
	 * Foul budget starting at 3 and decremented per foul; comprobarFin loses only below zero, so
	 * the fourth foul ends the round (3, 2, 1, 0, -1).
	 */
	private PuntuacionActor puntfouls;
	private PassActor retry;
	private Texture cuadro;
	private Image imgcuadro;

	private Texture cuadro2;
	private Image imgcuadro2;
	
	private PassActor ready;
	/**
	 * Timestamp of the last fruit spawn; reset when ready is tapped and after each spawn.
	 */
	private long time;

	private Preferences pref;
	/**
	 * Time of the loss that drops the stored lives to 4, saved under the "pierde" key.
	 */
	private long timepierde;
	/**
	 * Countdown starting at 100 and lowered once per second in render(); reaching 0 loses the
	 * round.
	 */
	private RelojActor reloj;
	/**
	 * Timestamp of the last clock tick.
	 */
	private long time2;

	//sonidos
		private float sonidoVolumen;
		private Music musica;

		private Sound lanz;

		private Sound congrat;

		private Sound gover;

		private Sound met;

		private Sound go;

		private Sound bot;
	
	//lista
	private ArrayList<FrutasActor> objetos;
	
	/**
	 * Lives read from the "vidas" preference in show(); retry only rebuilds the level while this
	 * is above zero.
	 */
	private int vidas;
	/**
	 * Gates all per-frame game logic; false until ready is tapped and again once the round ends.
	 */
	public boolean gameOn;
	/**
	 * Fill level of each box, capped at 5, used to pick the box image after each correct delivery.
	 */
	private int contador;
	private int contador2;
	private int contador3;
	private int contador4;
	
	public Pantalla10Screen(Juego game){
		super(game);
		
		fondo = new FondoActor(game, "fondo2");
		
		camioneta = new CamionetaActor(game);
		
		caja = new CajaActor(game);
		caja2 = new CajaActor(game);
		caja3 = new CajaActor(game);
		caja4 = new CajaActor(game);
		
		font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
		// Each box needs five matching fruits; these counters count down toward zero.
		punt = new PuntuacionActor(font, "X ", 5);
		punt2 = new PuntuacionActor(font, "X ", 5);
		punt3 = new PuntuacionActor(font, "X ", 5);
		punt4 = new PuntuacionActor(font, "X ", 5);
	
		// Icons drawn over the boxes: pina for caja, naranja for caja2, fresa for caja3, manzana
		// for caja4, matching the names comprobarColisiones accepts for each box.
		objetivo = game.assets.manager.get("imagenes/frutas/pina.png");
		objetivo2 = game.assets.manager.get("imagenes/frutas/naranja.png");
		objetivo3 = game.assets.manager.get("imagenes/frutas/fresa.png");
		objetivo4 = game.assets.manager.get("imagenes/frutas/manzana.png");

		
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
		
		puntfouls = new PuntuacionActor(font, "Fouls: ", 3);
		retry = new PassActor(game, "retry");
		
	
		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);
		
		cuadro2 = game.assets.manager.get("imagenes/fondos/in10.png");
		imgcuadro2 = new Image(cuadro2);
		
		ready = new PassActor(game, "ready");
		ready.setPosition(430f, 210f);
	
		// Shared preference store holding "vidas", "sonido", "pantalla" and "pierde" across
		// screens.
		pref = Gdx.app.getPreferences("fruit");
		reloj = new RelojActor(font, 100);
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
	public void show(){
		super.show();
	
		// Box fill levels start empty each time the screen is shown.
		contador = 0;
		contador2 = 0;
		contador3 = 0;
		contador4 = 0;
	
				
		vidas = pref.getInteger("vidas");
	
		// Actors draw in the order they are added: background and scenery first, then the truck,
		// boxes, icons and HUD, with the intro panels and ready button last so they cover
		// everything.
		stage.addActor(fondo);
		
		nube.setPosition(1224, 440);
		nube2.setPosition(1100, 360);
		sol.setPosition(600, 239);
		arbol.setPosition(1100, 275);
		carretera.setPosition(0, 95);
		
		flores.setPosition(1090, 270);
		flores2.setPosition(1024, 255);
		flores3.setPosition(1300, 70);
		flores4.setPosition(1070, 0);
		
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
		caja2.setPosition(850, 5);
		caja3.setPosition(490, 420);
		caja4.setPosition(490, 5);

	

		// Until ready is tapped, render() only draws and no fruit spawns or clock ticks happen.
		gameOn = false;
		
		stage.addActor(caja);
		stage.addActor(caja2);
		stage.addActor(caja3);
		stage.addActor(caja4);
		
	
		punt.setPosition(910, 450);
		punt.font.setColor(Color.YELLOW);
		punt2.setPosition(910, 30);
		punt2.font.setColor(Color.YELLOW);
		punt3.setPosition(550, 450);
		punt3.font.setColor(Color.YELLOW);
		punt4.setPosition(550, 30);
		punt4.font.setColor(Color.BLUE);
		
		puntfouls.setPosition(20, 470);
		puntfouls.font.setColor(Color.BLUE);
		
		reloj.setPosition(20, 500);
	
		Image imgObj = new Image(objetivo);	
		imgObj.setBounds(850, 420, 60, 60);
		
		Image imgObj2 = new Image(objetivo2);	
		imgObj2.setBounds(850, 8, 60, 60);
		
		Image imgObj3 = new Image(objetivo3);	
		imgObj3.setBounds(490, 420, 60, 60);
		
		Image imgObj4 = new Image(objetivo4);	
		imgObj4.setBounds(490, 8, 60, 60);
	
		stage.addActor(imgObj);
		stage.addActor(punt);
		
		stage.addActor(imgObj2);
		stage.addActor(punt2);
		
		stage.addActor(imgObj3);
		stage.addActor(punt3);
		
		stage.addActor(imgObj4);
		stage.addActor(punt4);
		
		stage.addActor(puntfouls);
		
	
		stage.addActor(reloj);
		
		// Both panels share one rectangle; imgcuadro2 is added later, so it draws over imgcuadro.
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
	
		// Tapping ready removes the intro panels and starts play; both timers are reset here so
		// the first spawn and first clock tick count from the tap, not from show().
		ready.addListener(new InputListener(){
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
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
		
		menu.addListener(new InputListener(){
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
					bot.play(sonidoVolumen);
					// MenuScreen's static music is stopped before a new MenuScreen is opened.
					MenuScreen.musica.stop();
					game.setScreen(new MenuScreen(game));
					return true;
				}
		});
		
		retry.addListener(new InputListener(){
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
					bot.play(sonidoVolumen);
					// With lives left a fresh copy of this level starts; at zero or fewer the
					// player goes back to the map.
					if ( vidas> 0)
						game.setScreen(new Pantalla10Screen(game));
					else
						game.setScreen(new MapScreen(game));
					return true;
				}
		});
		
		next.addListener(new InputListener(){
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
					bot.play(sonidoVolumen);
					// Shows an interstitial through game.appnext before returning to the map.
					game.appnext.intersticial();
					game.setScreen(new MapScreen(game));
					return true;
				}
		});

	}
	


	@Override
	public void dispose(){
		super.dispose();
		objetivo.dispose();
		font.dispose();
		cuadro.dispose();
		cuadro2.dispose();
		musica.dispose();
		objetivo2.dispose();
		objetivo3.dispose();
		objetivo4.dispose();
		lanz.dispose();
		congrat.dispose();
		gover.dispose();
		met.dispose();
		bot.dispose();
		go.dispose();
		
	}
	
	@Override
	public void hide(){
		super.dispose();
		font.dispose();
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
	public void render(float delta) {
		
		super.render(delta);
	
		if(gameOn){
		// A spawn happens on the first frame more than 580 ms after the last one, so intervals run
		// slightly longer than 580 ms, depending on the frame rate.
		if( TimeUtils.millis() - time > 580){
				sacarFrutas();
				time = TimeUtils.millis();
			}
				
		// From 100, about 100 seconds of play bring the clock to 0.
		if( TimeUtils.millis() - time2 > 1000){
			reloj.puntuacion--;
			time2 = TimeUtils.millis();
		}
		
		// Off-screen fruits are dropped before the collision checks, and the end check runs last
		// so it sees this frame's counts.
		comprobarFrutas();
		comprobarColisiones();
		comprobarFin();
		}
	}
	
	public void sacarFrutas(){

		// Math.random() is in [0,1), so num is 0 to 6 and each of seven fruits has a 1/7 chance;
		// for example, 0.55 * 7 = 3.85 gives 3, which spawns uvas. pera, uvas and ciruela match no
		// box, so delivering them anywhere is a foul.
		double aleatorio = Math.random() * 7;
		int num = (int) aleatorio;

		if(num >=0 && num <1){
						
			final FrutasActor pera = new FrutasActor(game, "pera", -300);
			// Every fruit spawns at the same point on the truck.
			pera.setPosition(770, 220);
			stage.addActor(pera);
			objetos.add(pera);
	
			// A fling copies the gesture velocity into the fruit and sets empujado, which makes
			// leaving the screen or hitting the truck count as a foul.
			pera.addListener(new ActorGestureListener(){
				@Override
					public void fling(InputEvent event, float velocityX, float velocityY, int button){
						lanz.play(sonidoVolumen);
						pera.setVelox(velocityX);
						pera.setVeloy(velocityY);
						pera.empujado = true;
			}	
				});	
			}
				
				if(num >=1 && num <2){
								
					final FrutasActor manzana = new FrutasActor(game, "manzana", -300);
					manzana.setPosition(770, 220);
					stage.addActor(manzana);
					objetos.add(manzana);
			
					manzana.addListener(new ActorGestureListener(){
						@Override
							public void fling(InputEvent event, float velocityX, float velocityY, int button){
								lanz.play(sonidoVolumen);
								manzana.setVelox(velocityX);
								manzana.setVeloy(velocityY);
								manzana.empujado = true;
					}	
						});	
					}		
				
				if(num >=2 && num <3){
								
					final FrutasActor naranja = new FrutasActor(game, "naranja", -300);
					naranja.setPosition(770, 220);
					stage.addActor(naranja);
					objetos.add(naranja);

					naranja.addListener(new ActorGestureListener(){
						@Override
							public void fling(InputEvent event, float velocityX, float velocityY, int button){
								lanz.play(sonidoVolumen);
								naranja.setVelox(velocityX);
								naranja.setVeloy(velocityY);
								naranja.empujado = true;
					}	
						});	
					}		
		
				if(num >=3 && num <4){
								
					final FrutasActor uvas = new FrutasActor(game, "uvas", -300);
					uvas.setPosition(770, 220);
					stage.addActor(uvas);
					objetos.add(uvas);

					uvas.addListener(new ActorGestureListener(){
						@Override
							public void fling(InputEvent event, float velocityX, float velocityY, int button){
								lanz.play(sonidoVolumen);
								uvas.setVelox(velocityX);
								uvas.setVeloy(velocityY);
								uvas.empujado = true;
					}	
						});	
					}		
		
				if(num >=4 && num <5){
								
					final FrutasActor ciruela = new FrutasActor(game, "ciruela", -300);
					ciruela.setPosition(770, 220);
					stage.addActor(ciruela);
					objetos.add(ciruela);
			
					ciruela.addListener(new ActorGestureListener(){
						@Override
							public void fling(InputEvent event, float velocityX, float velocityY, int button){
								lanz.play(sonidoVolumen);
								ciruela.setVelox(velocityX);
								ciruela.setVeloy(velocityY);
								ciruela.empujado = true;
					}	
						});	
					}		
				
				if(num >=5 && num <6){
								
					final FrutasActor fresa = new FrutasActor(game, "fresa", -300);
					fresa.setPosition(770, 220);
					stage.addActor(fresa);
					objetos.add(fresa);

					fresa.addListener(new ActorGestureListener(){
						@Override
							public void fling(InputEvent event, float velocityX, float velocityY, int button){
								lanz.play(sonidoVolumen);
								fresa.setVelox(velocityX);
								fresa.setVeloy(velocityY);
								fresa.empujado = true;
					}	
						});	
					}		
		
				if(num >=6 && num <7){
								
					final FrutasActor pina = new FrutasActor(game, "pina", -300);
					pina.setPosition(770, 220);
					stage.addActor(pina);
					objetos.add(pina);

					pina.addListener(new ActorGestureListener(){
						@Override
							public void fling(InputEvent event, float velocityX, float velocityY, int button){
								lanz.play(sonidoVolumen);
								pina.setVelox(velocityX);
								pina.setVeloy(velocityY);
								pina.empujado = true;
					}	
						});	
					}		
			
		}
	
	public void comprobarFrutas(){
		FrutasActor tmp;

		for (int i=0; i < objetos.size(); i++){
			tmp = objetos.get(i);

			// The play area is treated as 0 to 1024 by 0 to 512, with 64 px of slack past the left
			// and bottom edges.
			if(tmp.getX() < -64 || tmp.getX() > 1024 || tmp.getY() < -64 || tmp.getY() > 512){
				// Only a flung fruit costs a foul when it leaves; unflung fruits are removed
				// silently.
				if(tmp.empujado){
					tmp.remove();
					objetos.remove(tmp);
					puntfouls.puntuacion--;
				}
				else
				{
					tmp.remove();
					objetos.remove(tmp);
				}
			}
			
	
		}
	}
	
	private void comprobarColisiones(){
		if(objetos.size()>0){
		for (int i=0; i< objetos.size(); i++){
			FrutasActor frut=objetos.get(i);
		
			// A matching fruit that is not already juice scores; any other fruit touching the box
			// becomes juice, costs a foul, and leaves objetos while staying on the stage.
			if (frut.bb.overlaps(caja.bb)){
				
				if(frut.getNombre().equals("pina") && frut.zumo == false) {

					// The fill level stays in 1 to 5, so a sixth pina keeps the image
					// cajapina5.png.
					if (contador < 5)
						contador++;
					else
						contador = 5;
				
					caja.setObjetoTexture("imagenes/cajas/cajapina"+contador+".png");
					objetos.remove(frut);
					frut.remove();

					met.play(sonidoVolumen);
					
					// The counter never goes below zero, so extra deliveries cannot push
					// comprobarFin's zero check past zero.
					if(punt.puntuacion > 0)
						punt.puntuacion--;
					else
						punt.puntuacion = 0;
				}
					else{
					frut.zumo(frut.getNombre());
					frut.zumo = true;
					puntfouls.puntuacion--;
					objetos.remove(frut);
				}
				
			}
				
				// Fruits spawn overlapping the truck, so only flung fruits count here; otherwise
				// every new fruit would be an instant foul.
				if(frut.bb.overlaps(camioneta.bb) && frut.empujado){
					frut.zumo(frut.getNombre());
					frut.zumo = true;
					puntfouls.puntuacion--;
					objetos.remove(frut);
				}
				
				// Same rule as caja, with naranja as the accepted fruit.
				if(frut.bb.overlaps(caja2.bb)){

					if(frut.getNombre().equals("naranja") && frut.zumo == false) {

					if (contador2 < 5)
						contador2++;
					else
						contador2 = 5;
					
					caja2.setObjetoTexture("imagenes/cajas/cajanaranja"+contador2+".png");
					objetos.remove(frut);
					frut.remove();

					met.play(sonidoVolumen);

					if(punt2.puntuacion > 0)
						punt2.puntuacion--;
					else
						punt2.puntuacion = 0;
				}
					else{
					frut.zumo(frut.getNombre());
					frut.zumo = true;
					puntfouls.puntuacion--;
					objetos.remove(frut);
				}

				}	
				// Same rule as caja, with fresa as the accepted fruit.
				if(frut.bb.overlaps(caja3.bb)){

					if(frut.getNombre().equals("fresa") && frut.zumo == false) {

					if (contador3 < 5)
						contador3++;
					else
						contador3 = 5;
					
					caja3.setObjetoTexture("imagenes/cajas/cajafresa"+contador3+".png");
					objetos.remove(frut);
					frut.remove();
					
					met.play(sonidoVolumen);

					if(punt3.puntuacion > 0)
						punt3.puntuacion--;
					else
						punt3.puntuacion = 0;
				}
					else{
					frut.zumo(frut.getNombre());
					frut.zumo = true;
					puntfouls.puntuacion--;
					objetos.remove(frut);
				}
				}	
				
				// Same rule as caja, with manzana as the accepted fruit.
				if(frut.bb.overlaps(caja4.bb)){

					if(frut.getNombre().equals("manzana") && frut.zumo == false) {

					if (contador4 < 5)
						contador4++;
					else
						contador4 = 5;
					
					caja4.setObjetoTexture("imagenes/cajas/cajamanzana"+contador4+".png");
					objetos.remove(frut);
					frut.remove();

					met.play(sonidoVolumen);

					if(punt4.puntuacion > 0)
						punt4.puntuacion--;
					else
						punt4.puntuacion = 0;
				}
					else{
					frut.zumo(frut.getNombre());
					frut.zumo = true;
					puntfouls.puntuacion--;
					objetos.remove(frut);
				}
			}	
			}
			}
			
			
	}
	
	public void gameOver(){
		musica.stop();
		gover.play(sonidoVolumen);
		puntfouls.puntuacion = 0;
		stage.addActor(imgcuadro);
		stage.addActor(lose);
		stage.addActor(retry);
		stage.addActor(menu);
		// Every loss saves the lowered lives count; only when the count becomes 4 is the loss time
		// also saved under "pierde".
		vidas = vidas-1;
		if(vidas == 4){
			timepierde = TimeUtils.millis();
			pref.putLong("pierde", timepierde);
			pref.putInteger("vidas", vidas);
			pref.flush();
		}
		else
		{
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
		// The next level unlocks only when the stored progress is exactly 10, so replaying a level
		// that is already passed does not change progress.
		if(pref.getInteger("pantalla") == 10){
			pref.putInteger("pantalla", 11);
			pref.flush();
		}
	}
		
	public void comprobarFin(){
		// Winning is checked first, so delivering the last fruit on the same frame the clock hits
		// 0 counts as a pass.
		if(punt.puntuacion == 0 && punt2.puntuacion == 0 && punt3.puntuacion == 0 && punt4.puntuacion == 0){
			gameOn = false;
			pass();
		}
		else if(puntfouls.puntuacion < 0 || reloj.puntuacion == 0){
			gameOn = false;
			gameOver();
		}
	}
}
