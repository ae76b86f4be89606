/*
 * Runs one fruit-sorting level. After the player touches the ready button, a fruit or bomb appears
 * on the truck every 550 ms. The player flings apples, grapes, strawberries and plums into their
 * four matching boxes, and each box needs nine. render drives the level each frame: spawning, a
 * one-second countdown clock, off-screen cleanup, collision scoring and the end check. The shared
 * flag gameOn gates all of this and is cleared by whichever path ends the level. A win advances
 * stored level progress, and a loss decrements the stored lives in the "fruit" preferences.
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

public class Pantalla13Screen extends AbstractScreen {
	
	private FondoActor fondo;
	private CamionetaActor camioneta;
	/**
	 * Set true only by the ready touch and set false by a bomb landing in a box or by
	 * comprobarFin; while false, render does no gameplay work.
	 */
	public boolean gameOn;
	/**
	 * Timestamp in ms of the last spawn, compared against 550 in render.
	 */
	private long time;
	/**
	 * Written to preferences only when a loss leaves exactly 4 lives.
	 */
	private long timepierde;
	/**
	 * Fruits still being tracked for bounds and collision tests; entries leave when delivered,
	 * squashed or off-screen.
	 */
	private ArrayList<FrutasActor> objetos;
	private CajaActor caja;
	private CajaActor caja2;
	private CajaActor caja3;
	private CajaActor caja4;
	private BitmapFont font;
	private PuntuacionActor punt;
	private PuntuacionActor punt2;
	private PuntuacionActor punt3;
	private PuntuacionActor punt4;
	private Texture objetivo;
	private Texture objetivo2;
	private Texture objetivo3;
	private Texture objetivo4;
	/**
	 * Fill level shown on the apple box, capped at 5, which picks texture cajamanzana1..5;
	 * contador2 to contador4 do the same for grapes, strawberries and plums.
	 */
	private int contador;
	private int contador2;
	private int contador3;
	private int contador4;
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
	private int vidas;
	private Image imgObj;
	private Image imgObj2;
	private Image imgObj3;
	private Image imgObj4;
	private RelojActor reloj;
	/**
	 * Timestamp in ms of the last clock tick, compared against 1000 in render.
	 */
	private long time2;
	private Music musica;
	private float sonidoVolumen;
	private Sound lanz;
	private Sound congrat;
	private Sound gover;
	private Sound met;
	private Sound go;
	private Sound bot;

	public Pantalla13Screen(final Juego game) {
		super(game);
		fondo = new FondoActor(game,"fondo2");
		camioneta = new CamionetaActor(game);
		caja = new CajaActor(game);
		caja2 = new CajaActor(game);
		caja3 = new CajaActor(game);
		caja4 = new CajaActor(game);
		font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
		// Each box counter starts at 9 and counts down to 0 as matching fruit arrive; all four at
		// 0 is the win condition.
		punt = new PuntuacionActor(font, "X ",9);
		punt2 = new PuntuacionActor(font, "X ",9);
		punt3 = new PuntuacionActor(font, "X ",9);
		punt4 = new PuntuacionActor(font, "X ",9);
		objetivo = game.assets.manager.get("imagenes/frutas/manzana.png");
		objetivo2 = game.assets.manager.get("imagenes/frutas/uvas.png");
		objetivo3 = game.assets.manager.get("imagenes/frutas/fresa.png");
		objetivo4 = game.assets.manager.get("imagenes/frutas/ciruela.png");
		nube = new ObjetoFondoActor(game,"nube",50);
		nube2 = new ObjetoFondoActor(game,"nube2",40);
		sol = new ObjetoFondoActor(game,"sol",0);
		arbol = new ObjetoFondoActor(game,"arbol",100);
		flores = new ObjetoFondoActor(game,"flores",130);
		flores.setSize(40, 30);
		flores2 = new ObjetoFondoActor(game,"flores2",150);
		flores2.setSize(60, 30);
		flores3 = new ObjetoFondoActor(game,"flores2",280);
		flores3.setSize(80, 40);
		flores4 = new ObjetoFondoActor(game,"flores",320);
		flores4.setSize(90, 70);
		carretera = new ObjetoFondoActor(game,"carretera3",270);
		carretera.setSize(2048, 165);
		conga = new PassActor(game,"congratulations");
		lose = new PassActor(game,"lose");
		next = new PassActor(game,"next");
		menu = new PassActor(game,"menu");
		// Starts at 0 and drops by one per foul; comprobarFin treats any negative value as a loss,
		// so the first foul (-1) ends the level.
		puntfouls = new PuntuacionActor(font,"Fouls: ",0);
		retry = new PassActor(game,"retry");
		cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro = new Image(cuadro);
		cuadro2 = game.assets.manager.get("imagenes/fondos/in13.png");
		imgcuadro2 = new Image(cuadro2);
		ready = new PassActor(game,"ready"); 
		ready.setPosition(430, 210);
		pref = Gdx.app.getPreferences("fruit");
		// Countdown clock starting at 140, lowered by one each second of play; reaching 0 loses
		// the level.
		reloj = new RelojActor(font,140);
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
		contador3 = 0;
		contador4 = 0;
		// Lives are read fresh on each show so that the retry button sees the count already
		// lowered by gameOver.
		vidas = pref.getInteger("vidas");
		stage.addActor(fondo);
		nube.setPosition(1224, 440);
		nube2.setPosition(1100, 360);
		sol.setPosition(0, 239);
		arbol.setPosition(1100, 275);
		carretera.setPosition(0, 95);
		flores.setPosition(1090,270);
		flores2.setPosition(1024,255);
		flores3.setPosition(1300,70);
		flores4.setPosition(1070, 0);
		// The result banners and buttons are sized and placed here but are only added to the stage
		// by gameOver or pass.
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
		stage.addActor(sol);
		stage.addActor(nube);
		stage.addActor(nube2);
		stage.addActor(arbol);
		stage.addActor(carretera);
		stage.addActor(flores);
		stage.addActor(flores2);
		stage.addActor(flores3);
		stage.addActor(flores4);
		// Fruits spawn at (770, 220), which overlaps this truck, so the truck collision test must
		// ignore fruit that has not been flung.
		camioneta.setPosition(770, 150);
		stage.addActor(camioneta);
		// Provisional value only; the ready listener restarts both timers so that play time starts
		// at the touch.
		time = TimeUtils.millis();
		objetos = new ArrayList<FrutasActor>();
		caja.setPosition(850, 420);
		caja2.setPosition(850, 5);
		caja3.setPosition(490, 420);
		caja4.setPosition(490, 5);
		gameOn = false;
		stage.addActor(caja);
		stage.addActor(caja2);
		stage.addActor(caja3);
		stage.addActor(caja4);
		punt.setPosition(910, 450);
		punt.font.setColor(Color.BLUE);
		punt2.setPosition(910, 30);
		punt2.font.setColor(Color.BLUE);
		punt3.setPosition(550, 450);
		punt3.font.setColor(Color.BLUE);
		punt4.setPosition(550, 30);
		punt4.font.setColor(Color.BLUE);
		puntfouls.setPosition(20, 470);
		puntfouls.font.setColor(Color.BLUE);
		reloj.setPosition(20, 500);
		// Target icons sit over their boxes; when a bomb reaches a box, that box, its icon and its
		// counter are removed together.
		imgObj = new Image(objetivo);
		imgObj.setBounds(850, 420, 60, 60);
		imgObj2 = new Image(objetivo2);
		imgObj2.setBounds(850, 8, 60, 60);
		imgObj3 = new Image(objetivo3);
		imgObj3.setBounds(490, 420, 60, 60);
		imgObj4 = new Image(objetivo4);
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
		imgcuadro.setBounds(250, 170, 512, 256);
		imgcuadro2.setBounds(250, 170, 512, 256);
		// Added after the game actors so that the panel, the level intro image and the ready
		// button are drawn on top until ready is touched.
		stage.addActor(imgcuadro);
		stage.addActor(imgcuadro2);
		stage.addActor(ready);
		musica.setLooping(true);
		// The stored sound level is used for the looping music and for every sound effect on this
		// screen.
		sonidoVolumen = pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		musica.play();
		// Touching ready removes both overlays and starts play; the spawn and clock timers count
		// from this touch.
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
		// Stops the static menu music before building a new menu screen, after requesting an
		// interstitial through game.appnext.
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
		
		// vidas has already been lowered by gameOver when this button appears; with lives left the
		// level restarts as a new screen, otherwise play returns to the map.
		retry.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bot.play(sonidoVolumen);
				if(vidas>0){
					game.setScreen(new Pantalla13Screen(game));
				}else{
					game.setScreen(new MapScreen(game));
				}
				return true;
			}
			
		});
		
		// Shown only after a win.
		next.addListener(new InputListener(){

			@Override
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
		objetivo3.dispose();
		objetivo4.dispose();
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
		// Steps run in a fixed order: spawn, clock, drop off-screen fruit, score collisions, and
		// only then the end check. The end check is skipped if a bomb already ended play this
		// frame, so gameOver is not followed by a second gameOver or pass.
		if(gameOn){
			// With a 550 ms gap the truck releases about 1.8 objects per second; a slow frame only
			// delays the next spawn and never produces a burst.
			if(TimeUtils.millis()-time>550){
				sacarFrutas();
				time = TimeUtils.millis();
			}
			if(TimeUtils.millis()-time2>1000){
				reloj.puntuacion--;
				time2 = TimeUtils.millis();
			}
			comprobarFrutas();
			comprobarColisiones();
			if(gameOn) comprobarFin();
		}
	}
	
	public void sacarFrutas(){
		// Math.random()*8 lies in [0, 8), and truncation gives 0..7 with equal odds, so each of
		// the seven fruits and the bomb (7) has a 1/8 chance. Only four of the fruits have a box;
		// pear, orange and pineapple can never be delivered.
		double aleatorio = Math.random()*8;
		final int num = (int) aleatorio;
		if(num>=0 && num <1){
			final FrutasActor pera;
			pera = new FrutasActor(game,"pera",-320);
			pera.setPosition(770, 220);
			stage.addActor(pera);
			objetos.add(pera);
			// A fling copies the swipe velocity into the fruit and marks it empujado. That flag
			// separates thrown objects, which cost a foul when lost, from untouched ones that are
			// simply discarded.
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
		if(num>=1 && num <2){
			final FrutasActor manzana;
			manzana = new FrutasActor(game,"manzana",-320);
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
		if(num>=2 && num <3){
			final FrutasActor naranja;
			naranja = new FrutasActor(game,"naranja",-320);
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
		if(num>=3 && num <4){
			final FrutasActor uvas;
			uvas = new FrutasActor(game,"uvas",-320);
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
		if(num>=4 && num <5){
			final FrutasActor ciruela;
			ciruela = new FrutasActor(game,"ciruela",-320);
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
		if(num>=5 && num <6){
			final FrutasActor fresa;
			fresa = new FrutasActor(game,"fresa",-320);
			fresa.setPosition(770, 220);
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
		if(num>=6 && num <7){
			final FrutasActor pina;
			pina = new FrutasActor(game,"pina",-320);
			pina.setPosition(770, 220);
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
		if(num>=7 && num <8){
			final FrutasActor bom;
			bom = new FrutasActor(game,"bom",-320);
			bom.setPosition(770, 220);
			stage.addActor(bom);
			objetos.add(bom);
			bom.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					lanz.play(sonidoVolumen);
					bom.setVelox(velocityX);
					bom.setVeloy(velocityY);
					bom.empujado = true;
				}		
			});
		}
	}
	
	public void comprobarFrutas(){
		for(int i=0;i<objetos.size();i++){
			FrutasActor tmp = objetos.get(i);
			// Bounds are x from -64 to 1024 and y from -64 to 512. Removing by index shifts the
			// next element into slot i, and that element is then examined on the following frame.
			if(tmp.getX()<-64 || tmp.getX()>1024 ||tmp.getY()<-64 || tmp.getY()>512){
				// A thrown bomb leaving the screen also costs a foul and so ends the level.
				if(tmp.empujado){
					tmp.remove();
					objetos.remove(tmp);
					puntfouls.puntuacion--;
				}else{
					tmp.remove();
					objetos.remove(tmp);	
				}
			}
		}
	}
	
	private void comprobarColisiones(){
		FrutasActor frut;

		if(objetos.size()>0){
			for(int i =0;i<objetos.size();i++){
				frut = objetos.get(i);
				
				// A matching, unsquashed fruit is delivered. A bomb ends the game. Any other
				// overlap squashes the fruit and counts a foul; the fruit leaves the list but
				// stays on the stage.
				if(frut.bb.overlaps(caja.bb)){
					
					if(frut.getNombre().equals("manzana") && !frut.zumo){
						// Example: the sixth and later apples keep contador at 5, so the box art
						// stops changing while punt keeps counting down from 4 to 0.
						if(contador<5)contador++;
						else contador = 5;
						caja.setObjetoTexture("imagenes/cajas/cajamanzana" + contador + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						// The floor at 0 stops extra matching fruit after the box is full from
						// driving the counter negative, which would make the zero test in
						// comprobarFin unreachable.
						if(punt.puntuacion>0){
							punt.puntuacion--;
						}else{
							punt.puntuacion = 0;
						}
					}else{
						// The bomb is not removed from objetos. gameOn becomes false, so render
						// stops calling the update methods after this frame.
						if(frut.getNombre().equals("bom")){
							gameOn = false;
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							caja.remove();
							imgObj.remove();
							punt.remove();	
							gameOver();
						}else{
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							puntfouls.puntuacion--;
							objetos.remove(frut);	
						}
						
					}
					
				}
				
				// The empujado guard keeps freshly spawned fruit, which start overlapping the
				// truck, from counting as fouls; a thrown bomb hitting the truck counts only as a
				// foul.
				if(frut.bb.overlaps(camioneta.bb) && frut.empujado){
					frut.zumo(frut.getNombre());
					frut.zumo = true;
					puntfouls.puntuacion--;
					objetos.remove(frut);
				}
				
				// Same rules as the apple box, applied to grapes and caja2.
				if(frut.bb.overlaps(caja2.bb)){
					if(frut.getNombre().equals("uvas") && !frut.zumo){
						if(contador2<5)contador2++;
						else contador2 = 5;
						caja2.setObjetoTexture("imagenes/cajas/cajauvas" + contador2 + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt2.puntuacion>0){
							punt2.puntuacion--;
						}else{
							punt2.puntuacion = 0;
						}
					}else{
						if(frut.getNombre().equals("bom")){
							gameOn = false;
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							caja2.remove();
							imgObj2.remove();
							punt2.remove();
							gameOver();
						}else{
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							puntfouls.puntuacion--;
							objetos.remove(frut);
						}
						
					}
					
				}
				
				// Same rules, applied to strawberries and caja3.
				if(frut.bb.overlaps(caja3.bb)){
					if(frut.getNombre().equals("fresa") && !frut.zumo){
						if(contador3<5)contador3++;
						else contador3 = 5;
						caja3.setObjetoTexture("imagenes/cajas/cajafresa" + contador3 + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt3.puntuacion>0){
							punt3.puntuacion--;
						}else{
							punt3.puntuacion = 0;
						}
					}else{
						if(frut.getNombre().equals("bom")){
							gameOn = false;
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							caja3.remove();
							imgObj3.remove();
							punt3.remove();
							gameOver();
						}else{
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							puntfouls.puntuacion--;
							objetos.remove(frut);
						}
						
					}
					
				}
				
				// Same rules, applied to plums and caja4.
				if(frut.bb.overlaps(caja4.bb)){
					if(frut.getNombre().equals("ciruela") && !frut.zumo){
						if(contador4<5)contador4++;
						else contador4 = 5;
						caja4.setObjetoTexture("imagenes/cajas/cajaciruela" + contador4 + ".png");
						objetos.remove(frut);
						frut.remove();
						met.play(sonidoVolumen);
						if(punt4.puntuacion>0){
							punt4.puntuacion--;
						}else{
							punt4.puntuacion = 0;
						}
					}else{
						if(frut.getNombre().equals("bom")){
							gameOn = false;
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							caja4.remove();
							imgObj4.remove();
							punt4.remove();
							gameOver();
						}else{
							frut.zumo(frut.getNombre());
							frut.zumo = true;
							puntfouls.puntuacion--;
							objetos.remove(frut);
						}						
					}
					
				}	
			}
		}
	}
	
	public void gameOver(){
		musica.stop();
		gover.play(sonidoVolumen);
		// The foul counter resets to 0 for display on the loss panel; gameOn is already false, so
		// comprobarFin will not read it again.
		puntfouls.puntuacion = 0;
		stage.addActor(imgcuadro);
		stage.addActor(lose);
		stage.addActor(retry);
		stage.addActor(menu);
		// The loss is saved immediately. Example: stored 5 lives become 4, and the loss time is
		// also saved under "pierde"; stored 3 become 2, and only the count is written.
		vidas--;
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
		// Progress advances only when this level is the furthest reached: a stored 13 becomes 14,
		// while a replay with 15 stored leaves it unchanged.
		if(pref.getInteger("pantalla")==13){
			pref.putInteger("pantalla", pref.getInteger("pantalla")+1);
			pref.flush();
		}
	}
	
	public void comprobarFin(){
		// The win is tested before fouls and the clock, so a frame that completes the last box
		// wins even if a foul happened in the same frame.
		if(punt.puntuacion==0 && punt2.puntuacion ==0 && punt3.puntuacion==0 && punt4.puntuacion==0){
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
