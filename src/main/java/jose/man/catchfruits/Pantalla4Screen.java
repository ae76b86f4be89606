/*
 * Runs one timed level of a fruit-sorting game on libGDX scene2d. After the player taps the ready
 * button, render spawns a random fruit by the truck every 800 ms, ticks the clock once a second,
 * drops fruit that left the view, scores fruit against the two boxes and checks for the end. Fruit
 * only moves when flung: each fruit's fling listener copies the gesture velocity onto it and marks
 * it as pushed. The box counters, the foul counter and the clock are shared by the collision and
 * end checks. The outcome writes lives or level progress to the "fruit" preferences and then shows
 * retry, next or menu buttons.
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

public class Pantalla4Screen extends AbstractScreen {
	
	private FondoActor fondo;
	private CamionetaActor camioneta;
	private CajaActor caja,caja2;
	/**
	 * time marks the last fruit spawn, time2 the last clock tick, and timepierde the moment a life
	 * was lost that gets stored in preferences.
	 */
	private long time, timepierde,time2;
	/**
	 * Fruit still being tracked each frame; once a fruit is removed from this list it is no longer
	 * checked for bounds or collisions.
	 */
	private ArrayList<FrutasActor> objetos;
	private BitmapFont font;
	private PuntuacionActor punt,punt2,puntfouls;
	private Texture objetivo,objetivo2,cuadro,cuadro2;
	/**
	 * Gates all per-frame game logic in render; false before ready is tapped and after
	 * comprobarFin ends the round.
	 */
	public boolean gameOn;
	private ObjetoFondoActor nube,nube2,sol,arbol,flores,flores2,flores3,flores4,carretera;
	private PassActor conga,lose,next,menu,retry,ready;
	/**
	 * contador and contador2 select the box fill image, 1 to 5; vidas mirrors the stored "vidas"
	 * preference.
	 */
	private int contador,contador2,vidas;
	private Preferences pref;
	private RelojActor reloj;
	private Image imgcuadro,imgcuadro2;
	private Sound go,met,lanz,congrat,gover,bot;
	private Music musica;
	private float sonidoVolumen;
	
	public Pantalla4Screen(Juego game) {
		super(game);
		
		fondo = new FondoActor(game, "fondo4");
		camioneta = new CamionetaActor(game);
		caja = new CajaActor(game);
		caja2 = new CajaActor(game);
		font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));	
		// Target counters for the "pera" and "uvas" boxes, built with 5, lowered once per correct
		// fruit until comprobarFin sees both at zero.
		punt = new PuntuacionActor(font, "X ", 5);
		punt2 = new PuntuacionActor(font, "X ", 5);
		objetivo = game.assets.manager.get("imagenes/frutas/pera.png");
		objetivo2 = game.assets.manager.get("imagenes/frutas/uvas.png");
		nube = new ObjetoFondoActor(game, "nubes3", 50);
		nube2 = new ObjetoFondoActor(game, "nubes4", 40);	
		sol = new ObjetoFondoActor(game, "ocaso", 0);
		arbol = new ObjetoFondoActor(game, "arbol", 100);
		flores = new ObjetoFondoActor(game, "flores", 130); flores.setSize(40, 30);
		flores2 = new ObjetoFondoActor(game, "flores2", 150); flores2.setSize(60, 30);
		flores3 = new ObjetoFondoActor(game, "flores2", 280); flores3.setSize(80, 40);
		flores4 = new ObjetoFondoActor(game, "flores", 320); flores4.setSize(90, 70);
		carretera = new ObjetoFondoActor(game, "carretera3", 270);	carretera.setSize(2048f, 165f);
		conga = new PassActor(game, "congratulations");
		lose = new PassActor(game, "lose");
		next = new PassActor(game, "next");
		menu = new PassActor(game, "menu");
		// Foul counter built with 3; the round is lost when it goes below zero, so the fourth foul
		// ends it.
		puntfouls = new PuntuacionActor(font, "Fouls: ", 3);
		retry = new PassActor(game, "retry");
		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);
		cuadro2 = game.assets.manager.get("imagenes/fondos/in4.png");
		imgcuadro2 = new Image(cuadro2);
		ready = new PassActor(game, "ready");
		ready.setPosition(430, 180);
		pref = Gdx.app.getPreferences("fruit");
		// Countdown clock built with 80; render lowers it by one each second and comprobarFin ends
		// the round when it reaches zero.
		reloj = new RelojActor(font, 80);
		time2 = TimeUtils.millis();
		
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
		contador2 = 0;
		// Lives are re-read on every show so a retry sees the count saved by the previous
		// gameOver.
		vidas = pref.getInteger("vidas");
		stage.addActor(fondo);
		nube.setPosition(1024, 440);
		nube2.setPosition(1200,390);
		sol.setPosition(600, 300);
		arbol.setPosition(1100,275);	
		carretera.setPosition(0, 95);
		flores.setPosition(1090,270);
		flores2.setPosition(1024,255);
		flores3.setPosition(1300,70);
		flores4.setPosition(1070,0);
		conga.setPosition(350, 700); conga.setSize(300, 100);
		lose.setPosition(350, 700); lose.setSize(300, 100);
		// The end buttons start at x 1024 and -200, the same horizontal limits that
		// comprobarFrutas treats as outside the view.
		next.setPosition(1024, 205);  next.setSize(200, 60);
		retry.setPosition(1024, 205);  retry.setSize(200, 60);
		menu.setPosition(-200, 205); menu.setSize(200, 60);
		ready.setSize(200, 60); 
		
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
		gameOn=false;
		
		
		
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
		
		// Both intro panels share one rectangle; imgcuadro is added again later as the backdrop
		// for the win or lose message.
		imgcuadro.setBounds(250, 170, 512, 256);
		imgcuadro2.setBounds(250, 170, 512, 256);
		stage.addActor(imgcuadro);
		stage.addActor(imgcuadro2);
		stage.addActor(ready);
		
		musica.setLooping(true);
		// One stored volume drives the music and every sound effect on this screen.
		sonidoVolumen = pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		musica.play();
		
		
		ready.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				go.play(sonidoVolumen);
				imgcuadro2.remove();
				imgcuadro.remove();
				ready.remove();
				gameOn=true;
				// Both timers restart here so the time spent before tapping ready does not count
				// toward spawning or the clock.
				time=TimeUtils.millis();
				time2=TimeUtils.millis();
				return true;
			}
		});
		
		menu.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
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
				// vidas has already been lowered by gameOver, so at zero the player is sent to the
				// map instead of replaying.
				if(vidas > 0) game.setScreen(new Pantalla4Screen(game));
				else game.setScreen(new MapScreen(game));
				return true;
			}
		});
		
		next.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
				game.appnext.intersticial();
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
		if(gameOn){
		// Every 800 ms one new fruit appears; the timestamp resets after spawning, so a long frame
		// yields one fruit, not several.
		if(TimeUtils.millis()-time > 800){
			sacarFrutas();
			time = TimeUtils.millis();
		}
		// Each elapsed second removes one clock unit, so the 80-unit clock lasts about 80 seconds
		// of play.
		if(TimeUtils.millis()-time2 > 1000){
			reloj.puntuacion--;
			time2 = TimeUtils.millis();
		}
		// Off-screen fruit is dropped before collisions are tested, and the end check runs last so
		// it sees this frame's score and fouls.
		comprobarFrutas();
		comprobarColisiones();
		comprobarFin();
		
		}
	}
	
	public void sacarFrutas() {	
		
		// Scales a value in [0,1) to [0,6); truncation gives 0 to 5 with equal chance, e.g. 0.52
		// becomes 3.12, then 3, which picks "uvas".
		double aleatorio = Math.random()*6;
		
		int num = (int) aleatorio; 
		
			if(num >=0 && num < 1){ 
				// Every branch builds its fruit at the truck position (770, 220) and registers it
				// in both the stage and objetos; only the name differs.
				final FrutasActor pera = new FrutasActor(game, "pera",-240);
				pera.setPosition(770,220);
				stage.addActor(pera);
				objetos.add(pera);
				
				pera.addListener(new ActorGestureListener(){
					@Override
					public void fling(InputEvent event, float velocityX,
							float velocityY, int button) {
						// A fling makes the fruit pushed, which later decides whether leaving the
						// view or touching the truck counts as a foul.
						lanz.play(sonidoVolumen);
						pera.setVelox(velocityX);
						pera.setVeloy(velocityY);
						pera.empujado=true;			
					}
				});
			}
			
			
			if(num >=1 && num < 2){ 
				final FrutasActor manzana = new FrutasActor(game, "manzana",-240);
				manzana.setPosition(770,220);
				stage.addActor(manzana);
				objetos.add(manzana);
				
				manzana.addListener(new ActorGestureListener(){
					@Override
					public void fling(InputEvent event, float velocityX,
							float velocityY, int button) {
						lanz.play(sonidoVolumen);
						manzana.setVelox(velocityX);
						manzana.setVeloy(velocityY);
						manzana.empujado=true;			
					}
				});
			}
			

			if(num >=2 && num < 3){ 
				final FrutasActor naranja = new FrutasActor(game, "naranja",-240);
				naranja.setPosition(770,220);
				stage.addActor(naranja);
				objetos.add(naranja);
				
				naranja.addListener(new ActorGestureListener(){
					@Override
					public void fling(InputEvent event, float velocityX,
							float velocityY, int button) {
						lanz.play(sonidoVolumen);
						naranja.setVelox(velocityX);
						naranja.setVeloy(velocityY);
						naranja.empujado=true;
					}
				});
			}
			
			if(num >=3 && num < 4){ 
				final FrutasActor uvas = new FrutasActor(game, "uvas",-240);
				uvas.setPosition(770,220);
				stage.addActor(uvas);
				objetos.add(uvas);
				
				uvas.addListener(new ActorGestureListener(){
					@Override
					public void fling(InputEvent event, float velocityX,
							float velocityY, int button) {
						lanz.play(sonidoVolumen);
						uvas.setVelox(velocityX);
						uvas.setVeloy(velocityY);
						uvas.empujado=true;
					}
				});
			}
			
			if(num >=4 && num < 5){ 
				final FrutasActor ciruela = new FrutasActor(game, "ciruela",-240);
				ciruela.setPosition(770,220);
				stage.addActor(ciruela);
				objetos.add(ciruela);
				
				ciruela.addListener(new ActorGestureListener(){
					@Override
					public void fling(InputEvent event, float velocityX,
							float velocityY, int button) {
						lanz.play(sonidoVolumen);
						ciruela.setVelox(velocityX);
						ciruela.setVeloy(velocityY);
						ciruela.empujado=true;	
					}
				});
			}
			
			if(num >=5 && num < 6){ 
				final FrutasActor fresa = new FrutasActor(game, "fresa",-240);
				fresa.setPosition(770,220);
				stage.addActor(fresa);
				objetos.add(fresa);
				
				fresa.addListener(new ActorGestureListener(){
					@Override
					public void fling(InputEvent event, float velocityX,
							float velocityY, int button) {
						lanz.play(sonidoVolumen);
						fresa.setVelox(velocityX);
						fresa.setVeloy(velocityY);
						fresa.empujado=true;			
					}
				});
			}
			
		}
		
	
	public void comprobarFrutas() {
		FrutasActor tmp;
		for (int i = 0; i < objetos.size(); i++) {
			tmp = objetos.get(i);
			// Anything past 64 pixels beyond the left or bottom, or past 1024 horizontally or 512
			// vertically, is considered gone.
			if (tmp.getX() < -64||tmp.getX()>1024||tmp.getY()<-64||tmp.getY()>512) {
				// Only fruit the player flung costs a foul when it leaves; fruit that was never
				// pushed is removed without penalty.
				if(tmp.empujado) {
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
	
	private void comprobarColisiones() {
		
		if (objetos.size() > 0) {
			for (int i = 0; i < objetos.size(); i++) {
				FrutasActor frut =objetos.get(i);
			
				// The top box accepts only an unjuiced "pera"; any other fruit touching it is
				// juiced and costs a foul.
				if(frut.bb.overlaps(caja.bb)){
					if(frut.getNombre().equals("pera")&&frut.zumo==false){
						// The fill level stops at 5, so further correct fruit keeps showing
						// cajapera5.png.
						if(contador<5) {contador++;}
						else   contador=5;
							caja.setObjetoTexture("imagenes/cajas/cajapera" + contador + ".png");
							objetos.remove(frut);
							frut.remove();
							met.play(sonidoVolumen);
							// The target never drops below zero, which keeps comprobarFin's
							// equality test with zero reachable.
							if(punt.puntuacion>0) {punt.puntuacion--;}
							else   punt.puntuacion=0;
						}
					else {
						
						// The juiced fruit leaves objetos so it is not penalised again, but stays
						// on the stage.
						frut.zumo(frut.getNombre());
						frut.zumo=true;
						puntfouls.puntuacion--;
						objetos.remove(frut);
					}
				}
					// Only a pushed fruit is penalised on the truck; freshly spawned fruit starts
					// overlapping it at (770, 220).
					if(frut.bb.overlaps(camioneta.bb)&&frut.empujado){
						frut.zumo(frut.getNombre());
						frut.zumo=true;
						puntfouls.puntuacion--;
						objetos.remove(frut);
					}
				
				
				
				
				if(frut.bb.overlaps(caja2.bb)){
					// Mirrors the top-box rule for the bottom box, which accepts only an unjuiced
					// "uvas".
					if(frut.getNombre().equals("uvas")&&frut.zumo==false){
						if(contador2<5) {contador2++;}
						else   contador2=5;
							caja2.setObjetoTexture("imagenes/cajas/cajauvas" + contador2 + ".png");
							objetos.remove(frut);
							frut.remove();
							met.play(sonidoVolumen);
							if(punt2.puntuacion>0) {punt2.puntuacion--;}
							else   punt2.puntuacion=0;
						}
					else {
							
							frut.zumo(frut.getNombre());
							frut.zumo=true;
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
		// Resetting fouls to zero keeps comprobarFin from seeing a negative count again.
		puntfouls.puntuacion=0;
		stage.addActor(imgcuadro);
		stage.addActor(lose);
		stage.addActor(retry);
		stage.addActor(menu);
		
		vidas--;
		// Only the loss that brings the stored lives to exactly 4 also saves its time under
		// "pierde"; every other loss saves just the new count.
		if(vidas == 4){ timepierde = TimeUtils.millis();
		pref.putLong("pierde", timepierde);
		pref.putInteger("vidas", vidas);
		pref.flush();
		}
		else {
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
		
		// Progress advances only when the stored level is exactly 4, so replaying this level never
		// lowers a higher saved value.
		if(pref.getInteger("pantalla")==4) {pref.putInteger("pantalla", 5); 
		pref.flush();}
		
	}
	
	
	public void comprobarFin(){
		// Winning is checked first, so if both targets reach zero in the same frame as the last
		// foul or the clock's end, the level counts as passed.
		if(punt.puntuacion==0&&punt2.puntuacion==0) {
			gameOn=false;
			pass();
		}
		
		else if(puntfouls.puntuacion<0||reloj.puntuacion==0) {
			gameOn=false;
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
