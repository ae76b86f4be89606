/*
 * Runs one level of a fruit-throwing game as a libGDX screen, with assets loaded in the
 * constructor and laid out in show. Fruits appear at the truck and the player flings them toward
 * caja. show also stacks the actors on the stage, starts the music and wires the ready, menu,
 * retry and next buttons. Once ready is tapped and gameOn is set, render spawns a fruit every 510
 * ms, ticks the clock once a second and then runs comprobarFrutas, comprobarColisiones and
 * comprobarFin in that order. Pears in caja lower punt toward a pass. Other hits and thrown fruit
 * leaving the area add fouls, and the result is saved in the "fruit" preferences.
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

public class Pantalla19Screen extends AbstractScreen{

	private FondoActor fondo;
	private CamionetaActor camioneta;
	private CajaActor caja;
	private CajaActor caja2;
	private CajaActor caja3;

	private BitmapFont font;
	private PuntuacionActor punt;
	private Texture objetivo;
	/**
	 * Number of pears dropped into caja, capped at 5; it picks which cajapera texture caja shows
	 * and goes back to 0 when a naranjagus lands.
	 */
	private int contador;
	private ObjetoFondoActor estrella;
	private ObjetoFondoActor luna;
	private ObjetoFondoActor lobo;
	private ObjetoFondoActor flores;
	private ObjetoFondoActor flores2;
	private ObjetoFondoActor flores3;
	private ObjetoFondoActor flores4;
	private ObjetoFondoActor carretera;
	private ArrayList<FrutasActor> objetos;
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
	/**
	 * False until ready is tapped and again once comprobarFin reaches an outcome; while it is
	 * false, render skips spawning, the clock and all checks.
	 */
	public boolean gameOn;
	private Preferences pref;
    /**
     * Millisecond stamp of the last spawn; render spawns again once more than 510 ms have passed
     * since it.
     */
    private long time;
    /**
     * Moment of the loss that took vidas down to 4, saved under "pierde".
     */
    private long timepierde;
    private RelojActor reloj;
    private long time2;
    /**
     * Lives read from the "vidas" preference in show; gameOver lowers and saves it, and retry
     * checks it.
     */
    private int vidas;
    
    private Music musica;
    /**
     * Volume from the "sonido" preference, applied to the music and passed to every sound played
     * here.
     */
    private float sonidoVolumen;
    private Sound lanz;
    private Sound come;
    private Sound met;
    private Sound congrat;
    private Sound gover;
    private Sound go;
    private Sound bot;
    private Image imgObj;
    
    
	public Pantalla19Screen(final Juego game) {
		super(game);
	    fondo = new FondoActor(game, "fondo7");
		camioneta = new CamionetaActor(game);
		caja = new CajaActor(game);
		caja2 = new CajaActor(game);
		caja3 = new CajaActor(game);
		font = new BitmapFont( Gdx.files.internal("imagenes/fruits.fnt"));
		// Pears still needed, built here with 2: each pear in caja lowers it, and reaching 0
		// passes the level.
		punt = new PuntuacionActor(font, "X ", 2);
     	objetivo = game.assets.manager.get("imagenes/frutas/pera.png");
	    estrella = new ObjetoFondoActor(game, "estrella", 50);
	    luna = new ObjetoFondoActor(game, "luna", 0);
	    lobo = new ObjetoFondoActor(game, "lobo", 100);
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
		// Foul counter lowered by each foul; comprobarFin ends the game as soon as it is below
		// zero, so with the 0 given here a single foul loses.
		puntfouls = new PuntuacionActor(font, "Fouls: " , 0);
		retry = new PassActor(game, "retry");

		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);
		cuadro2 = game.assets.manager.get("imagenes/fondos/in19.png");
		imgcuadro2 = new Image(cuadro2);
		ready = new PassActor(game, "ready");
		ready.setPosition(430, 210);
		// All lasting state lives in the "fruit" preferences: vidas, sonido, pierde and pantalla.
		pref = Gdx.app.getPreferences("fruit");
		// Countdown clock built with 40, lowered once a second in render; reaching 0 loses the
		// level.
		reloj = new RelojActor(font, 40);
		time2 = TimeUtils.millis();

		musica = game.assets.manager.get("sonidos/camion.mp3");
	    lanz = game.assets.manager.get("sonidos/lanzar.mp3");
	    come = game.assets.manager.get("sonidos/comegus.mp3");
	    met = game.assets.manager.get("sonidos/mete.mp3");
	    congrat = game.assets.manager.get("sonidos/congratulations.mp3");
	    gover = game.assets.manager.get("sonidos/gameover.mp3");
	    go = game.assets.manager.get("sonidos/go.mp3");
	    bot = game.assets.manager.get("sonidos/boton1.mp3");

	}
	
	@Override
	public void show() {
		super.show();	
		contador = 0;
		vidas = pref.getInteger("vidas");
		
		// Actors are drawn in the order they are added, so the background goes first and the
		// dialog box, intro image and ready button go last, on top of everything.
		stage.addActor(fondo);
		
		estrella.setPosition(1224, 440);
		luna.setPosition(0, 320);
		lobo.setPosition(1100, 295);
		carretera.setPosition(0, 95);
		flores.setPosition(1090, 270);
		flores2.setPosition(1024, 255);
		flores3.setPosition(1300, 70);
		flores4.setPosition(1070, 0);
		
		// The result banners and buttons are only placed here, at or beyond the edges of the 1024
		// by 512 area that comprobarFrutas treats as the screen; pass or gameOver adds them to the
		// stage.
		conga.setPosition(350, 700);
		conga.setSize(300, 100);
		lose.setPosition(350, 700);
		lose.setSize(300, 100);
		next.setPosition(1024, 205);
		next.setSize(200, 60);
		retry.setPosition(1024, 205);
		retry.setSize(200, 60);
		menu.setPosition(-200, 205);
		menu.setSize(200, 60);
		ready.setSize(200, 60);
		stage.addActor(luna);
		stage.addActor(estrella);
		stage.addActor(lobo);
		stage.addActor(carretera);
		stage.addActor(flores);
		stage.addActor(flores2);
		stage.addActor(flores3);
		stage.addActor(flores4);
		
		camioneta.setPosition(550, 150);
		stage.addActor(camioneta);
		time = TimeUtils.millis();
		// A fresh list on each show, so fruit from an earlier run is never checked.
		objetos = new ArrayList<FrutasActor>();
		caja.setPosition(850, 180);
		caja2.setPosition(700, 310);
		caja3.setPosition(800, 0);
		gameOn = false;
		stage.addActor(caja);
		stage.addActor(caja2);
		stage.addActor(caja3);
		
		punt.setPosition(910, 210);
		punt.font.setColor(Color.YELLOW);
		puntfouls.setPosition(20, 470);
		puntfouls.font.setColor(Color.YELLOW);
		reloj.font.setColor(Color.YELLOW);
		reloj.setPosition(20, 500);
		// The target icon sits on caja's position with the counter beside it, showing the pear and
		// how many remain.
		imgObj = new Image(objetivo);
		imgObj.setBounds(850,180,60,60);
		stage.addActor(imgObj);
		stage.addActor(punt);
		stage.addActor(puntfouls);
		stage.addActor(reloj);
		imgcuadro.setBounds(250, 170, 512, 256);
		imgcuadro2.setBounds(250, 170, 512, 256);
		stage.addActor(imgcuadro);
		stage.addActor(imgcuadro2);
		stage.addActor(ready);
	
		musica.setLooping(true);
		sonidoVolumen = pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		musica.play();
		
		// Starts the round: clears the intro overlay, turns gameOn on and restarts the spawn timer
		// so the first fruit comes 510 ms after the tap rather than from when show ran.
		ready.addListener(new InputListener(){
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
		
		menu.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				    bot.play(sonidoVolumen);
					// Shows game.appnext's interstitial, stops MenuScreen's shared music and opens
					// a new menu screen.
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
				// gameOver has already lowered vidas, so with lives left the level restarts as a
				// new screen; at 0 the player is sent to the map instead.
				if(vidas>0)
				   game.setScreen(new Pantalla19Screen(game));
				else
				   game.setScreen(new MapScreen(game));

				return true;
			}		
		});
		
		next.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
				// pass has already saved the unlocked level, so this only returns to the map.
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
		lanz.dispose();
		come.dispose();
		met.dispose();
		congrat.dispose();
		gover.dispose();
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
		if(gameOn){
			// The spawn timer restarts only after a spawn, so fruit comes every 510 ms or a little
			// more, depending on frame timing.
			if(TimeUtils.millis()-time > 510){
				sacarFrutas();
				time = TimeUtils.millis();
			}
			// time2 is set in the constructor and again when ready is tapped, so the first tick
			// comes a second after the tap.
			if(TimeUtils.millis()-time2 > 1000){
				reloj.puntuacion--;
				time2 = TimeUtils.millis();
			}
			
			// Off-screen fruit is dropped before collisions are tested, and comprobarFin sees the
			// counters after this frame's hits.
			comprobarFrutas();
			comprobarColisiones();
			comprobarFin();
		}
	}
	
	// Picks a fruit at random: a plain fruit for each range of ten, its "gus" variant on the multiples of ten
	public void sacarFrutas(){
		
		// num is 0 to 70: 0 to 9 gives pera, each plain fruit after that takes the nine values
		// between its gus multiples, and 70 gives pinagus.
		double aleatorio = Math.random()*71;
		// Each value is equally likely, so pera has 10 chances in 71, about 14%, each other plain
		// fruit 9 and each gus variant 1.
		int num = (int)aleatorio;
		
		// The ranges do not overlap, so exactly one branch runs per call; every branch starts its
		// fruit at 550, 220 by the truck, adds it to both the stage and objetos and gives it the
		// same fling listener.
		if(num>=0 && num<10){
			final FrutasActor pera = new FrutasActor(game, "pera", -340);
			pera.setPosition(550, 220);
			stage.addActor(pera);
			objetos.add(pera);
			// A fling copies the gesture's velocity into the fruit and sets empujado, which from
			// then on makes the truck and leaving the area count as fouls for it.
			pera.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					pera.setVelox(velocityX);
					pera.setVeloy(velocityY);
					pera.empujado = true;
				}		
			});
		}
		if(num==10){
			final FrutasActor peragus = new FrutasActor(game, "peragus", -340);
			peragus.setPosition(550, 220);
			stage.addActor(peragus);
			objetos.add(peragus);
			peragus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					peragus.setVelox(velocityX);
					peragus.setVeloy(velocityY);
					peragus.empujado = true;
				}		
			});
		}
		if(num>10 && num<20){
			final FrutasActor manzana = new FrutasActor(game, "manzana", -340);
			manzana.setPosition(550, 220);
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
		if(num==20){
			final FrutasActor manzanagus = new FrutasActor(game, "manzanagus", -340);
			manzanagus.setPosition(550, 220);
			stage.addActor(manzanagus);
			objetos.add(manzanagus);
			manzanagus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					manzanagus.setVelox(velocityX);
					manzanagus.setVeloy(velocityY);
					manzanagus.empujado = true;
				}		
			});
		}
		if(num>20 && num<30){
			final FrutasActor naranja = new FrutasActor(game, "naranja", -340);
			naranja.setPosition(550, 220);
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
		if(num==30){
			final FrutasActor naranjagus = new FrutasActor(game, "naranjagus", -340);
			naranjagus.setPosition(550, 220);
			stage.addActor(naranjagus);
			objetos.add(naranjagus);
			naranjagus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					naranjagus.setVelox(velocityX);
					naranjagus.setVeloy(velocityY);
					naranjagus.empujado = true;
				}		
			});
		}
		if(num>30 && num<40){
			final FrutasActor uvas = new FrutasActor(game, "uvas", -340);
			uvas.setPosition(550, 220);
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
		if(num==40){
			final FrutasActor uvasgus = new FrutasActor(game, "uvasgus", -340);
			uvasgus.setPosition(550, 220);
			stage.addActor(uvasgus);
			objetos.add(uvasgus);
			uvasgus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					uvasgus.setVelox(velocityX);
					uvasgus.setVeloy(velocityY);
					uvasgus.empujado = true;
				}		
			});
		}
		if(num>40 && num<50){
			final FrutasActor ciruela = new FrutasActor(game, "ciruela", -340);
			ciruela.setPosition(550, 220);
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
		if(num==50){
			final FrutasActor ciruelagus = new FrutasActor(game, "ciruelagus", -340);
			ciruelagus.setPosition(550, 220);
			stage.addActor(ciruelagus);
			objetos.add(ciruelagus);
			ciruelagus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
			        ciruelagus.setVelox(velocityX);
				    ciruelagus.setVeloy(velocityY);
					ciruelagus.empujado = true;
				}		
			});
		}
		if(num>50 && num<60){
			final FrutasActor fresa = new FrutasActor(game, "fresa", -340);
			fresa.setPosition(550, 220);
			stage.addActor(fresa);
			objetos.add(fresa);
			fresa.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					fresa.setVelox(velocityX);
					fresa.setVeloy(velocityY);
					fresa.empujado = true;
				}		
			});
		}
		if(num==60){
			final FrutasActor fresagus = new FrutasActor(game, "fresagus", -340);
			fresagus.setPosition(550, 220);
			stage.addActor(fresagus);
			objetos.add(fresagus);
			fresagus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					fresagus.setVelox(velocityX);
					fresagus.setVeloy(velocityY);
					fresagus.empujado = true;
				}		
			});
		}
		if(num>60 && num<70){
			final FrutasActor pina = new FrutasActor(game, "pina", -340);
			pina.setPosition(550, 220);
			stage.addActor(pina);
			objetos.add(pina);
			pina.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					pina.setVelox(velocityX);
					pina.setVeloy(velocityY);
					pina.empujado = true;
				}		
			});
		}
		if(num==70){
			final FrutasActor pinagus = new FrutasActor(game, "pinagus", -340);
			pinagus.setPosition(550, 220);
			stage.addActor(pinagus);
			objetos.add(pinagus);
			pinagus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					pinagus.setVelox(velocityX);
					pinagus.setVeloy(velocityY);
					pinagus.empujado = true;
				}		
			});
		}
	}
	

	// Removes fruits that left the screen; a thrown one counts as a foul
	public void comprobarFrutas(){
		for(int i=0; i<objetos.size(); i++){
			FrutasActor tmp = objetos.get(i);
			// The bounds are the 1024 by 512 area plus a 64-pixel margin to the left and below;
			// for example, a fruit at x = -65 is dropped but one at x = -64 is kept.
			if(tmp.getX()<-64 || tmp.getX()>1024 || tmp.getY()<-64 || tmp.getY()>512 ){
				// Only a thrown fruit costs a foul; one that drifts off untouched is just removed.
				if(tmp.empujado){
					tmp.remove();
					objetos.remove(tmp);
					puntfouls.puntuacion--;
					}
				else {
					tmp.remove();
					objetos.remove(tmp);
					}
			}
		}
	}
	
	 private void comprobarColisiones(){
		 if(objetos.size()>0){
			 for(int i=0; i<objetos.size(); i++){
				 FrutasActor frut = objetos.get(i);
				 // Only caja accepts fruit; the fruit's name decides which branch runs.
				 if(frut.bb.overlaps(caja.bb)){
					 // Pear: contador rises to at most 5 and picks the box texture, e.g. the
					 // second pear shows cajapera2.png. punt drops but never below 0, so starting
					 // from 2, two pears reach 0 and comprobarFin passes the level that same
					 // frame.
					 if(frut.getNombre().equals("pera") && !frut.zumo){	
						 if(contador<5 )
					    	contador++;
						 else
							 contador = 5;
					    caja.setObjetoTexture("imagenes/cajas/cajapera"+contador+".png");	
					    objetos.remove(frut);
					    frut.remove();
					    met.play(sonidoVolumen);
					    if(punt.puntuacion>0)
					    	punt.puntuacion--;
					    else
					    	punt.puntuacion = 0;
				       }
					 else if(frut.getNombre().equals("naranjagus")){
						punt.puntuacion = 3;
						come.play(sonidoVolumen);
						contador = 0;
						objetos.remove(frut);
					    frut.remove();
					    caja.setObjetoTexture("imagenes/cajas/caja.png");
					 }
					 else{
						 // Any other fruit is turned to juice and counts as a foul; it leaves
						 // objetos so it is not tested again, but the actor stays on the stage.
						 frut.zumo(frut.getNombre()); 
						 frut.zumo = true;
						 puntfouls.puntuacion --;
						 objetos.remove(frut);
					 }
				}
				 // The truck only penalises flung fruit, so fruit that has not been flung is never
				 // fouled for touching it. Fruit already taken out of objetos above is not tested
				 // again.
				 if(objetos.contains(frut) && frut.bb.overlaps(camioneta.bb) && frut.empujado){
					 frut.zumo(frut.getNombre()); 
					 frut.zumo = true;
					 puntfouls.puntuacion --;
					 objetos.remove(frut);
				 }
				 // caja2 and caja3 count only while they are on the stage, and any fruit touching
				 // them, thrown or not, is a foul.
				 if(objetos.contains(frut) && stage.getActors().contains(caja2, true) && frut.bb.overlaps(caja2.bb)){
					 frut.zumo(frut.getNombre());
					 frut.zumo = true;
					 puntfouls.puntuacion --;
					 objetos.remove(frut);
				 }
				 if(objetos.contains(frut) && stage.getActors().contains(caja3, true) && frut.bb.overlaps(caja3.bb)){
					 frut.zumo(frut.getNombre());
					 frut.zumo = true;
					 puntfouls.puntuacion --;
					 objetos.remove(frut);
				 }
			 }
		 }
	}
	 
	 /**
	  * Shows the loss dialog, resets the foul counter and saves one life less.
	  */
	 public void gameOver(){
		    musica.stop();
			gover.play(sonidoVolumen);
			puntfouls.puntuacion = 0;
			stage.addActor(imgcuadro);
			stage.addActor(lose);
			stage.addActor(retry);
			stage.addActor(menu);	
			vidas--;
			// Only the loss that brings vidas to 4 saves its time under "pierde"; other losses
			// just store the new count.
			if(vidas==4){
			   timepierde = TimeUtils.millis();
			   pref.putLong("pierde", timepierde);
			   pref.putInteger("vidas", vidas);
			   pref.flush();
			}
			else{
			   pref.putInteger("vidas", vidas);
			   pref.flush();
			}
		}	
	 
	 /**
	  * Shows the win dialog and stops the level music.
	  */
	 public void pass(){
		    musica.stop();
			congrat.play(sonidoVolumen);
			stage.addActor(imgcuadro);
			stage.addActor(conga);
			stage.addActor(next);
			stage.addActor(menu);
			// Unlocks level 20 only when the saved level is exactly 19, so a player who has
			// already reached further keeps that progress.
			if(pref.getInteger("pantalla") == 19){
				   pref.putInteger("pantalla", 20);
				   pref.flush();
				}
		}
	 
	 public void comprobarFin(){
		 // A pass is tested first, so if the last pear and a foul happen in the same frame the
		 // level still passes.
		 if(punt.puntuacion == 0 ){
			 // gameOn is cleared before the outcome so render stops calling comprobarFin, and pass
			 // or gameOver runs once rather than every frame.
			 gameOn = false;
			 pass();
		 }
          
         else if(puntfouls.puntuacion<0 || reloj.puntuacion==0){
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
