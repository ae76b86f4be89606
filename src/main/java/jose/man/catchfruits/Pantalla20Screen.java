/*
 * Runs one timed level of a fruit-sorting game on a libGDX stage: a truck at the bottom releases a
 * random fruit or bomb about every half second, and the player flings each one into the box that
 * wants it. show builds the scene and waits behind a ready panel; touching ready sets gameOn, and
 * from then on render spawns fruit, ticks the clock once a second, drops fruit that left the
 * field, resolves box and truck collisions, then checks for a win or loss. Shared state links
 * these steps: the objetos list of live fruit, the four per-box fill counters, the mover count
 * that shuffles the boxes, and the score, foul and clock actors that comprobarFin reads. gameOver
 * and pass show the end panel and its buttons, and gameOver also saves the remaining lives to the
 * fruit preferences.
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

/**
 * One level screen; the retry button builds a fresh instance of it, so the constructor must leave
 * every field ready for show.
 */
public class Pantalla20Screen extends AbstractScreen {

	/**
	 * Creates the actors, loads the font from a file, and takes textures and sounds from
	 * game.assets.manager, so those assets must already be loaded there or get will fail.
	 */
	public Pantalla20Screen(Juego game) {
		super(game);
		fondo =new FondoActor(game,"fondo7");
		camioneta=new CamionetaActor(game);
		caja= new CajaActor(game);
		caja2=new CajaActor(game);
		caja3= new CajaActor(game);
		caja4=new CajaActor(game);
		// The same font object goes to every score actor and to the clock, so a colour set through
		// any of them in show is set on this one font.
		font=new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
		// Each box has its own counter actor; comprobarColisiones lowers puntuacion by one per
		// correct fruit, and comprobarFin needs all four at zero to pass the level.
		punt=new PuntuacionActor(font,"X ",5);
		punt2=new PuntuacionActor(font,"X ",5);
		punt3=new PuntuacionActor(font,"X ",5);
		punt4=new PuntuacionActor(font,"X ",5);
		// The four target icons pair each box with its fruit: caja takes naranja, caja2 pera,
		// caja3 ciruela and caja4 pina, matching the name tests in comprobarColisiones.
		objetivo=game.assets.manager.get("imagenes/frutas/naranja.png");
		objetivo2=game.assets.manager.get("imagenes/frutas/pera.png");
		objetivo3=game.assets.manager.get("imagenes/frutas/ciruela.png");
		objetivo4=game.assets.manager.get("imagenes/frutas/pina.png");
		estrella= new ObjetoFondoActor(game,"estrella", 50);
		luna= new ObjetoFondoActor(game,"luna", 0);
		lobo=new ObjetoFondoActor(game,"lobo", 100);
		flores= new ObjetoFondoActor(game,"flores",130);
		flores.setSize(40, 30);
		flores2= new ObjetoFondoActor(game,"flores2",150);flores2.setSize(60, 30);
		flores3= new ObjetoFondoActor(game,"flores2",280);flores3.setSize(80, 40);
		flores4= new ObjetoFondoActor(game,"flores",320);flores4.setSize(90, 70);
		carretera= new ObjetoFondoActor(game,"carretera3",270);carretera.setSize(2048, 165);
		conga=new PassActor(game,"fin");
		lose=new PassActor(game,"lose");
		next= new PassActor(game,"next");
		menu=new PassActor(game,"menu");
		// Foul counter: every foul lowers it, and comprobarFin ends the round as soon as it drops
		// below zero.
		puntfouls= new PuntuacionActor(font,"Fouls: ",0);
		retry=new PassActor(game,"retry");
		cuadro=game.assets.manager.get("imagenes/fondos/cuadro.png");
		imgcuadro=new Image(cuadro);
		cuadro2=game.assets.manager.get("imagenes/fondos/in20.png");
		imgcuadro2=new Image(cuadro2);
		ready= new PassActor(game,"ready");ready.setPosition(430,210);
		// Level clock, built with 90; render lowers its puntuacion once per second while gameOn is
		// set, and comprobarFin ends the round when it reaches exactly zero.
		reloj= new RelojActor(font,90);
		time2=TimeUtils.millis();
		
		// Preferences shared across screens; this class reads vidas and sonido from them and
		// writes vidas and pierde in gameOver.
		pref = Gdx.app.getPreferences("fruit");
		
		
		//cargar sonidos
		
		musica=game.assets.manager.get("sonidos/camion.mp3");
		lanz=game.assets.manager.get("sonidos/lanzar.mp3");
		come=game.assets.manager.get("sonidos/comegus.mp3");
		met=game.assets.manager.get("sonidos/mete.mp3");
		congrat=game.assets.manager.get("sonidos/congratulations.mp3");
		gover=game.assets.manager.get("sonidos/gameover.mp3");
		go=game.assets.manager.get("sonidos/go.mp3");
		bot=game.assets.manager.get("sonidos/boton1.mp3");
	}

	@Override
	public void show() {
		super.show();
		
		contador=0;
		contador2=0;
		contador3=0;
		contador4=0;
		mover=0;
		// A missing vidas key reads as 0 in libGDX preferences, which sends the retry button to
		// MapScreen after any loss.
		vidas=pref.getInteger("vidas");
		
		stage.addActor(fondo);
		estrella.setPosition(1224,440);
		luna.setPosition(0, 320);
		lobo.setPosition(1100,295);
		carretera.setPosition(0,95);
		flores.setPosition(1090,270);
		flores2.setPosition(1024,255);
		
		flores3.setPosition(1300,70);
		flores4.setPosition(1070,0);
		// The end-of-round banners and buttons start outside the field that comprobarFrutas uses
		// (x 0 to 1024, y 0 to 512) and are only added to the stage by gameOver or pass.
		conga.setPosition(350,700);conga.setSize(300, 100);
		lose.setPosition(350,700);lose.setSize(300, 100);
		next.setPosition(1024, 205);next.setSize(200, 60);
		retry.setPosition(1024, 205);retry.setSize(200, 60);
		menu.setPosition(-200, 205);menu.setSize(200, 60);
		ready.setSize(200, 60);
		stage.addActor(luna);
		stage.addActor(estrella);
		
		stage.addActor(lobo);
		stage.addActor(carretera);
		stage.addActor(flores);stage.addActor(flores2);stage.addActor(flores3);stage.addActor(flores4);
		// Sits just below the fruit spawn point of 770,220 used by sacarFrutas, which is why the
		// truck collision test also requires empujado.
		camioneta.setPosition(770, 150);
		stage.addActor(camioneta);
		time=TimeUtils.millis();
		// A new list each show, so fruit from an earlier showing of this screen object are not
		// carried into the round.
		objetos=new ArrayList<FrutasActor>();
	    
	    caja.setPosition(850, 420);
	    caja2.setPosition(850, 5);
	    caja3.setPosition(490, 420);
	    caja4.setPosition(490, 5);
	    // Keeps render idle while the intro panel is up; only the ready listener turns it on.
	    gameOn=false;
		stage.addActor(caja);
		stage.addActor(caja2);
		stage.addActor(caja3);
		stage.addActor(caja4);
		
		punt.setPosition(910, 450);punt.font.setColor(Color.YELLOW);
		punt2.setPosition(910, 30);punt2.font.setColor(Color.YELLOW);
		punt3.setPosition(550, 450);punt3.font.setColor(Color.YELLOW);
		punt4.setPosition(550, 30);punt4.font.setColor(Color.YELLOW);
		puntfouls.setPosition(20, 470);puntfouls.font.setColor(Color.YELLOW);
		reloj.font.setColor(Color.YELLOW);reloj.setPosition(20, 500);
		imgObj=new Image(objetivo);imgObj.setBounds(850,420,60,60);
		imgObj2=new Image(objetivo2);imgObj2.setBounds(850,8,60,60);
		imgObj3=new Image(objetivo3);imgObj3.setBounds(490,420,60,60);
		imgObj4=new Image(objetivo4);imgObj4.setBounds(490,8,60,60);
		stage.addActor(imgObj);
		stage.addActor(punt);stage.addActor(imgObj2);stage.addActor(punt2);
		stage.addActor(imgObj3);stage.addActor(punt3);stage.addActor(imgObj4);
		stage.addActor(punt4);
		stage.addActor(puntfouls);
		stage.addActor(reloj);
		imgcuadro.setBounds(250,170,512,256);imgcuadro2.setBounds(250,170,512,256);
		stage.addActor(imgcuadro);stage.addActor(imgcuadro2);
		stage.addActor(ready);
		
		//sonidos
		musica.setLooping(true);
		// The saved sound level is used both for the looping music and as the volume of every
		// one-shot sound; a missing key reads as 0.
		sonidoVolumen=pref.getFloat("sonido");
		musica.setVolume(sonidoVolumen);
		
		musica.play();
		
		// Starting the round removes both panels and the button, then restarts both timers so
		// spawning and the clock count from this touch rather than from show.
		ready.addListener(new InputListener(){
			 @Override
			 public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				 go.play(sonidoVolumen);
				 imgcuadro2.remove();imgcuadro.remove();ready.remove();
				 gameOn=true;
				 time=TimeUtils.millis();
				 time2=TimeUtils.millis();
				  return true;
			  }
		});
		// Stops MenuScreen's static music before opening a new menu screen.
		menu.addListener(new InputListener(){
			 @Override
			 public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				 bot.play(sonidoVolumen);
				 MenuScreen.musica.stop();
				 game.setScreen(new MenuScreen(game));
				  return true;
			  }
		});
		retry.addListener(new InputListener(){
			 @Override
			 public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				bot.play(sonidoVolumen);
				 // vidas here is the field that gameOver has already lowered, so the retry offered
				 // after losing the last life goes to the map instead of replaying.
				 if (vidas>0){game.setScreen(new Pantalla20Screen(game));}else game.setScreen(new MapScreen(game));
				  return true;
			  }
		});
		next.addListener(new InputListener(){
			 @Override
			 public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				 bot.play(sonidoVolumen);
				 // Calls the game's intersticial hook on appnext before returning to the map.
				 game.appnext.intersticial();
				 game.setScreen(new MapScreen(game));
				  return true;
			  }
		});
		

	}

	@Override
	public void dispose() {
		super.dispose();
		objetivo.dispose();font.dispose();cuadro.dispose();cuadro2.dispose();
		musica.dispose();
		objetivo2.dispose();
		objetivo3.dispose();objetivo4.dispose();lanz.dispose();come.dispose();
		met.dispose();congrat.dispose();gover.dispose();
		bot.dispose();go.dispose();
	}

	@Override
	public void hide() {
		super.dispose();
		font.dispose();
	}
    private FondoActor fondo;
	/**
	 * Fruit currently in play; sacarFrutas appends, and comprobarFrutas and comprobarColisiones
	 * remove.
	 */
	private ArrayList<FrutasActor> objetos;
	private CamionetaActor camioneta;
	/**
	 * time paces spawning and time2 paces the clock; both hold TimeUtils.millis readings.
	 */
	private long time;
	/**
	 * Moment of the loss that took vidas to 4, stored under pierde in gameOver.
	 */
	private long timepierde;
	private CajaActor caja;
	private CajaActor caja2;
	private CajaActor caja3;
	private CajaActor caja4;
	private BitmapFont font;
	private PuntuacionActor punt,punt2,punt3,punt4;
	/**
	 * Public round flag; render does nothing while it is false, and a bomb hit, pass or gameOver
	 * clears it.
	 */
	public boolean gameOn; private PuntuacionActor puntfouls;
	private Texture objetivo,objetivo2,objetivo3,objetivo4,cuadro,cuadro2;
	private Image imgObj,imgObj2,imgObj3,imgObj4,imgcuadro,imgcuadro2;
	private ObjetoFondoActor estrella,luna,lobo,flores,flores2,flores3,flores4,carretera;
	/**
	 * contador to contador4 are the fill levels of caja to caja4, each held between 0 and 5; vidas
	 * mirrors the saved lives.
	 */
	private int contador,contador2,contador3,contador4,vidas;
	/**
	 * Total correct fruit boxed this round across all boxes; moverCajas uses it to pick a layout.
	 */
	private int mover;
	private PassActor conga, lose, next,menu,retry,ready;
	private RelojActor reloj;
	private long time2;
	private Preferences pref;
	private Music musica;
	private Sound lanz,come,met,congrat,gover;
	private Sound go,bot;
	private float sonidoVolumen;

	
	@Override
	public void render(float delta) {
		// The parent render runs first every frame, whether or not the round has started.
		super.render(delta);
		//animacion para sacar las frutas
		if (gameOn){
			// Each timer resets to the current time rather than adding its period, so intervals
			// run slightly long. At 60 fps a fruit appears about every 0.52 to 0.54 s. Both timers
			// start again when ready is touched, so a wait on the ready panel costs no time.
			if (TimeUtils.millis()-time>520){
				sacarFrutas();
				time=TimeUtils.millis();
			}
			if (TimeUtils.millis()-time2>1000){
				reloj.puntuacion--;
				time2=TimeUtils.millis();
			}
			// Off-field fruit are dropped before collisions are tested, so a fruit already gone
			// this frame cannot still score or foul.
			comprobarFrutas();
			comprobarColisiones();
			// A bomb inside comprobarColisiones clears gameOn and already calls gameOver; the
			// repeated test keeps comprobarFin from ending the round a second time, which would
			// lower vidas twice or show both end panels.
			if(gameOn) comprobarFin();
			}
		
	}
	
	/**
	 * Adds exactly one actor per call, chosen from a roll of 0 to 79: each fruit owns a nine-value
	 * range (pera ten, as it starts at 0), each worm variant owns the single value that closes its
	 * fruit's range, and bom takes 71 to 79. For example a roll of 45 gives ciruela, 50 gives
	 * ciruelagus, and 75 a bomb, so a bomb comes about 9 times in 80.
	 */
	public void sacarFrutas(){
		// Math.random is below 1, so the product is below 80 and the cast always yields 0 to 79.
		double aleatorio=Math.random()*(80);
		
		int num=(int)aleatorio;
		if (num>=0 && num<10){
			// Every spawned actor is built with -340 and starts at 770,220 above the truck; the
			// local is final because the anonymous listener reads it.
			final FrutasActor pera=new FrutasActor(game,"pera",-340);
			pera.setPosition(770, 220);
			stage.addActor(pera);
			objetos.add(pera);
			// A fling copies the gesture velocity into the fruit and sets empujado, which makes it
			// count as a foul if it later leaves the field or hits the truck.
			pera.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					pera.setVelox(velocityX);
					pera.setVeloy(velocityY);
					pera.empujado=true;  
				}
			});
			} //pera 
		
		// Only the value 10 gives peragus, a 1 in 80 chance; each worm variant below works the
		// same way.
		if (num==10){
			final FrutasActor peragus=new FrutasActor(game,"peragus",-340);
			peragus.setPosition(770, 220);
			stage.addActor(peragus);
			objetos.add(peragus);
			peragus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					peragus.setVelox(velocityX);
					peragus.setVeloy(velocityY);
					peragus.empujado=true;
				}
			});} //peragus
		
		if ((num>10 && num<20)){
			final  FrutasActor manzana=new FrutasActor(game,"manzana",-340);
			manzana.setPosition(770, 220);
			stage.addActor(manzana);
			objetos.add(manzana);
			manzana.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					manzana.setVelox(velocityX);
					manzana.setVeloy(velocityY);
					manzana.empujado=true; 
				}
			});} //manzana
		if (num==20){
			final FrutasActor	manzanagus=new FrutasActor(game,"manzanagus",-340);
			manzanagus.setPosition(770, 220);
			stage.addActor(manzanagus);
			objetos.add(manzanagus);
			manzanagus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					manzanagus.setVelox(velocityX);
					manzanagus.setVeloy(velocityY);
					manzanagus.empujado=true;
				}
			});} //manzanagus
		
		if (num>20 && num<30){
			final FrutasActor naranja=new FrutasActor(game,"naranja",-340);
			naranja.setPosition(770, 220);
			stage.addActor(naranja);
			objetos.add(naranja);
			naranja.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					naranja.setVelox(velocityX);
					naranja.setVeloy(velocityY);
					naranja.empujado=true;
				}
			});} //naranja
		
		if (num==30){
			final FrutasActor naranjagus=new FrutasActor(game,"naranjagus",-340);
			naranjagus.setPosition(770, 220);
			stage.addActor(naranjagus);
			objetos.add(naranjagus);
			naranjagus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					naranjagus.setVelox(velocityX);
					naranjagus.setVeloy(velocityY);
					naranjagus.empujado=true;
				}
			});} //naranjagus
		
		if (num>30 && num<40){ final FrutasActor uvas=new FrutasActor(game,"uvas",-340);
			uvas.setPosition(770, 220);
			stage.addActor(uvas);
			objetos.add(uvas);
			uvas.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					uvas.setVelox(velocityX);
					uvas.setVeloy(velocityY);
					uvas.empujado=true;
				}
			});} //uvas
		
		if (num==40){ final FrutasActor uvasgus=new FrutasActor(game,"uvasgus",-340);
			uvasgus.setPosition(770, 220);
			stage.addActor(uvasgus);
			objetos.add(uvasgus);
			uvasgus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					uvasgus.setVelox(velocityX);
					uvasgus.setVeloy(velocityY);
					uvasgus.empujado=true;
				}
			});} //uvasgus
		if (num>40 && num<50){
			final FrutasActor ciruela=new FrutasActor(game,"ciruela",-340);
			ciruela.setPosition(770, 220);
			stage.addActor(ciruela);
			objetos.add(ciruela);
			ciruela.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					ciruela.setVelox(velocityX);
					ciruela.setVeloy(velocityY);
					ciruela.empujado=true;
				}
			});} //ciruela 
		
		if (num==50){
			final FrutasActor ciruelagus=new FrutasActor(game,"ciruelagus",-340);
			ciruelagus.setPosition(770, 220);
			stage.addActor(ciruelagus);
			objetos.add(ciruelagus);
			ciruelagus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
			
				lanz.play(sonidoVolumen);
					ciruelagus.setVelox(velocityX);
					ciruelagus.setVeloy(velocityY);
					ciruelagus.empujado=true;
				}
			});} //ciruelagus
		if (num>50 && num<60){ final FrutasActor fresa=new FrutasActor(game,"fresa",-340);
			fresa.setPosition(770, 220);
			stage.addActor(fresa);
			objetos.add(fresa);
			fresa.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					fresa.setVelox(velocityX);
					fresa.setVeloy(velocityY);
					fresa.empujado=true; 
				}
			});} //fresa 
		
		if (num==60){ final FrutasActor fresagus=new FrutasActor(game,"fresagus",-340);
			fresagus.setPosition(770, 220);
			stage.addActor(fresagus);
			objetos.add(fresagus);
			fresagus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					fresagus.setVelox(velocityX);
					fresagus.setVeloy(velocityY);
					fresagus.empujado=true;
				}
			});} //fresagus 
		
		if (num>60 && num<70){  final FrutasActor pina=new FrutasActor(game,"pina",-340);
			pina.setPosition(770, 220);
			stage.addActor(pina);
			objetos.add(pina);
			pina.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					pina.setVelox(velocityX);
					pina.setVeloy(velocityY);
					pina.empujado=true;
				}
			});} //pina
		
		if (num==70){  final FrutasActor pinagus=new FrutasActor(game,"pinagus",-340);
			pinagus.setPosition(770, 220);
			stage.addActor(pinagus);
			objetos.add(pinagus);
			pinagus.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					pinagus.setVelox(velocityX);
					pinagus.setVeloy(velocityY);
					pinagus.empujado=true;
				}
			});} //pinagus
		
		// Bombs are flung like fruit; a bomb that reaches any box ends the round through gameOver.
		if (num>70 && num<80){  final FrutasActor bom=new FrutasActor(game,"bom",-340);
			bom.setPosition(770, 220);
			stage.addActor(bom);
			objetos.add(bom);
			bom.addListener(new ActorGestureListener(){
				@Override
				public void fling(InputEvent event, float velocityX, float velocityY, int button) {
					
					lanz.play(sonidoVolumen);
					bom.setVelox(velocityX);
					bom.setVeloy(velocityY);
					bom.empujado=true;
				}
			});} //bom

		
		
	}
	
	/**
	 * Removes each fruit whose position is beyond the field edges; a flung one also costs a foul,
	 * while one that merely fell out costs nothing. For example a flung fruit at x 1030 is past
	 * 1024 and lowers puntfouls by one.
	 */
	public void comprobarFrutas(){
		for (int i=0;i<objetos.size();i++){
			FrutasActor tmp=objetos.get(i);
			// The -64 margins let a fruit slide fully past the left or bottom edge before it is
			// dropped, while the right and top tests drop it as soon as its corner passes 1024 or
			// 512.
			if (tmp.getX()<-64||tmp.getX()>1024||tmp.getY()<-64||tmp.getY()>512){
				if (tmp.empujado){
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
	
	/**
	 * For each fruit, tests its bounding box against caja, the truck, caja2, caja3 and caja4 in
	 * that order; for each box the fruit is sorted, is a worm that empties the box, is a bomb that
	 * ends the round, or is a wrong fruit that counts as a foul.
	 */
	private void comprobarColisiones(){
		if (objetos.size()>0){
			for (int i=0;i<objetos.size();i++){//para todos los objetos
				FrutasActor frut=objetos.get(i);//objeto de la lista
				// A fruit can land in a box without being flung; unlike the truck test, the box
				// tests do not check empujado.
				if (frut.bb.overlaps(caja.bb)){ //ver si choca con la caja 
					// zumo is set once a fruit has been turned to juice, so a juiced naranja
					// overlapping the box is not counted again.
					if (frut.getNombre().equals("naranja")&& frut.zumo==false){
						// The fill level stops at 5, which keeps the texture name within
						// cajanaranja1 to cajanaranja5; each correct fruit also raises mover and
						// reshuffles the boxes.
						if (contador<5){
							contador++;
						}else{contador=5;}mover++;moverCajas();
						
						caja.setObjetoTexture("imagenes/cajas/cajanaranja"+contador+".png");
						objetos.remove(frut);frut.remove();met.play(sonidoVolumen);
						// The counter never goes below zero, so a box already at zero stays
						// satisfied while extra correct fruit are added.
						if (punt.puntuacion>0)punt.puntuacion--;else{punt.puntuacion=0;}
					}
					else{ if (frut.getNombre().equals("bom")){
						// gameOn is cleared before gameOver so render skips comprobarFin this
						// frame; the box, its icon and its counter are taken off the stage.
						gameOn=false;
						frut.zumo(frut.getNombre());
						frut.zumo=true;
						caja.remove();imgObj.remove();punt.remove();gameOver();
						
					}else{ if (frut.getNombre().equals("naranjagus")){//si es naranja gusana la destruye y resetea
						
						// A worm fruit refills this box's counter to 9 and empties it back to the
						// plain box texture.
						punt.puntuacion=9;come.play(sonidoVolumen);
						contador=0;
						objetos.remove(frut);
						frut.remove();caja.setObjetoTexture("imagenes/cajas/caja.png");
					}else{
						// Any other fruit is juiced and costs a foul; it leaves objetos but not
						// the stage.
						frut.zumo(frut.getNombre());
						frut.zumo=true;
						puntfouls.puntuacion--;
						
						objetos.remove(frut);
						
					}}}
					
				}
					
				// Only a flung fruit is tested against the truck, because every fruit spawns just
				// above it at 770,220.
				if (frut.bb.overlaps(camioneta.bb)&&frut.empujado){ //ver si chocan las frutas con la camioneta
					frut.zumo(frut.getNombre());
					frut.zumo=true;
					puntfouls.puntuacion--;
					objetos.remove(frut);
					
				}//finaliza comprobacion de colision con camioneta
					
				// Same rules as caja, for pera, peragus, contador2 and punt2.
				if (frut.bb.overlaps(caja2.bb)){ //ver si choca con la caja 2
						
						
					if (frut.getNombre().equals("pera")&& frut.zumo==false){
							if (contador2<5){
								contador2++;
							}else{contador2=5;}mover++;moverCajas();
							
							caja2.setObjetoTexture("imagenes/cajas/cajapera"+contador2+".png");
							objetos.remove(frut);frut.remove();met.play(sonidoVolumen);
							if (punt2.puntuacion>0)punt2.puntuacion--;else{punt2.puntuacion=0;}
					}
					else{ if (frut.getNombre().equals("bom")){
							gameOn=false;
							frut.zumo(frut.getNombre());
							frut.zumo=true;
							caja2.remove();imgObj2.remove();punt2.remove();gameOver();
					}else{ if (frut.getNombre().equals("peragus")){//si es pera gusana la destruye y resetea
						
						
						punt2.puntuacion=9;come.play(sonidoVolumen);
						contador2=0;
						objetos.remove(frut);
						frut.remove();caja2.setObjetoTexture("imagenes/cajas/caja.png");
						}else{frut.zumo(frut.getNombre());
							frut.zumo=true;
							puntfouls.puntuacion--;
							objetos.remove(frut);
							}}}
				} //finaliza comprobacion de colision con caja 2
					
					// Same rules as caja, for ciruela, ciruelagus, contador3 and punt3.
					if (frut.bb.overlaps(caja3.bb)){ //ver si choca con la caja 3
						
						
						if (frut.getNombre().equals("ciruela")&& frut.zumo==false){
								if (contador3<5){
									contador3++;
								}else{contador3=5;}mover++;moverCajas();
								
								caja3.setObjetoTexture("imagenes/cajas/cajaciruela"+contador3+".png");
								objetos.remove(frut);frut.remove();met.play(sonidoVolumen);
								if (punt3.puntuacion>0)punt3.puntuacion--;else{punt3.puntuacion=0;}
						}
						else{ if (frut.getNombre().equals("bom")){
								gameOn=false;
								frut.zumo(frut.getNombre());
								frut.zumo=true;
								caja3.remove();imgObj3.remove();punt3.remove();
								gameOver();
						}else{ if (frut.getNombre().equals("ciruelagus")){//si es ciruela gusana la destruye y resetea
							
							
							punt3.puntuacion=9;come.play(sonidoVolumen);
							contador3=0;
							objetos.remove(frut);
							frut.remove();caja3.setObjetoTexture("imagenes/cajas/caja.png");
						}else{
							frut.zumo(frut.getNombre());
							frut.zumo=true;
							puntfouls.puntuacion--;
							objetos.remove(frut);
							}}}}//finaliza comprobacion de colision con caja 3
						
						// Same rules as caja, for pina, pinagus, contador4 and punt4.
						if (frut.bb.overlaps(caja4.bb)){ //ver si choca con la caja 4
							
							
							if (frut.getNombre().equals("pina")&& frut.zumo==false){
									if (contador4<5){
										contador4++;
									}else{contador4=5;}mover++;moverCajas();
									
									caja4.setObjetoTexture("imagenes/cajas/cajapina"+contador4+".png");
									objetos.remove(frut);frut.remove();met.play(sonidoVolumen);
									if (punt4.puntuacion>0)punt4.puntuacion--;else{punt4.puntuacion=0;}
							}
							else{ if (frut.getNombre().equals("bom")){
									gameOn=false;
									frut.zumo(frut.getNombre());
									frut.zumo=true;
									caja4.remove();imgObj4.remove();punt4.remove();gameOver();
									}else{ if (frut.getNombre().equals("pinagus")){//si es pina gusana la destruye y resetea
								
								
								punt4.puntuacion=9;come.play(sonidoVolumen);
								contador4=0;
								objetos.remove(frut);
								frut.remove();caja4.setObjetoTexture("imagenes/cajas/caja.png");
							}else{
								frut.zumo(frut.getNombre());
								frut.zumo=true;
								puntfouls.puntuacion--;
								objetos.remove(frut);
								}}}}
						
				
			}//bucle de objetos
			
		}
		
		
		
				}//comprobarColisiones
	/**
	 * Ends a lost round: stops the music, shows the panel with lose, retry and menu, and saves one
	 * life fewer.
	 */
	public void gameOver(){
		musica.stop();
		gover.play(sonidoVolumen);
		// Zeroing the fouls resets the counter shown on the end screen.
		puntfouls.puntuacion=0;
		
		stage.addActor(imgcuadro);stage.addActor(lose);stage.addActor(retry);stage.addActor(menu);
		vidas--;
		// Only a loss that brings vidas to exactly 4 also saves the time of that loss under
		// pierde; every loss saves the new vidas, and flush writes them out at once.
		if (vidas==4){
		 timepierde=TimeUtils.millis();
		 pref.putLong("pierde", timepierde);
		 pref.putInteger("vidas", vidas);
		 pref.flush();}else{pref.putInteger("vidas", vidas);
		 pref.flush();}
	}
	/**
	 * Ends a won round with the congratulations sound and the panel with conga, next and menu;
	 * unlike gameOver it writes nothing to the preferences.
	 */
	public void pass(){
		musica.stop();
		congrat.play(sonidoVolumen);
		
		stage.addActor(imgcuadro);stage.addActor(conga);stage.addActor(next);stage.addActor(menu);
	}
	
	/**
	 * Moves the four boxes among the slots 490,5, 490,420, 850,420 and 850,5, moving each box's
	 * counter and icon with it so labels stay on their box; the counter goes 60 right and 25 or 30
	 * up from its box and the icon shares its box position, with y 8 instead of 5 at the bottom.
	 */
	public void moverCajas(){
		
		// The layout follows mover, the number of correct fruit so far; for example the first
		// correct fruit (mover 1) sends caja to the bottom left and caja4 to the bottom right.
		// Some values repeat a layout (6, 7, 9, 10 and 13 and 17 match), and from 21 on no case
		// matches, so the boxes stay where the twentieth fruit left them.
		switch (mover){
		case 1:caja.setPosition(490, 5);caja2.setPosition(490,420);caja3.setPosition(850,420);caja4.setPosition(850,5);
				punt.setPosition(550, 30);punt2.setPosition(550,450);punt3.setPosition(910,450);punt4.setPosition(910,30);
				imgObj.setPosition(490,8);imgObj2.setPosition(490,420);imgObj3.setPosition(850,420);imgObj4.setPosition(850,8);
				break;
		case 2:caja2.setPosition(490, 5);caja.setPosition(490,420);caja4.setPosition(850,420);caja3.setPosition(850,5);
				punt2.setPosition(550, 30);punt.setPosition(550,450);punt4.setPosition(910,450);punt3.setPosition(910,30);
				imgObj2.setPosition(490,8);imgObj.setPosition(490,420);imgObj4.setPosition(850,420);imgObj3.setPosition(850,8);
				break;
		case 3:caja3.setPosition(490, 5);caja2.setPosition(490,420);caja.setPosition(850,420);caja4.setPosition(850,5);
				punt3.setPosition(550, 30);punt2.setPosition(550,450);punt.setPosition(910,450);punt4.setPosition(910,30);
				imgObj3.setPosition(490,8);imgObj2.setPosition(490,420);imgObj.setPosition(850,420);imgObj4.setPosition(850,8);
				break;
		case 4:caja.setPosition(490, 5);caja3.setPosition(490,420);caja4.setPosition(850,420);caja2.setPosition(850,5);
				punt.setPosition(550, 30);punt3.setPosition(550,450);punt4.setPosition(910,450);punt2.setPosition(910,30);
				imgObj.setPosition(490,8);imgObj3.setPosition(490,420);imgObj4.setPosition(850,420);imgObj2.setPosition(850,8);
				break;
		case 5:caja4.setPosition(490, 5);caja3.setPosition(490,420);caja2.setPosition(850,420);caja.setPosition(850,5);
				punt4.setPosition(550, 30);punt3.setPosition(550,450);punt2.setPosition(910,450);punt.setPosition(910,30);
				imgObj4.setPosition(490,8);imgObj3.setPosition(490,420);imgObj2.setPosition(850,420);imgObj.setPosition(850,8);
				break;
		case 6:caja3.setPosition(490, 5);caja4.setPosition(490,420);caja.setPosition(850,420);caja2.setPosition(850,5);
				punt3.setPosition(550, 30);punt4.setPosition(550,450);punt.setPosition(910,450);punt2.setPosition(910,30);
				imgObj3.setPosition(490,8);imgObj4.setPosition(490,420);imgObj.setPosition(850,420);imgObj2.setPosition(850,8);
				break;
		case 7:caja3.setPosition(490, 5);caja4.setPosition(490,420);caja.setPosition(850,420);caja2.setPosition(850,5);
				punt3.setPosition(550, 30);punt4.setPosition(550,450);punt.setPosition(910,450);punt2.setPosition(910,30);
				imgObj3.setPosition(490,8);imgObj4.setPosition(490,420);imgObj.setPosition(850,420);imgObj2.setPosition(850,8);
				break;
		case 8:caja.setPosition(490, 5);caja2.setPosition(490,420);caja3.setPosition(850,420);caja4.setPosition(850,5);
				punt.setPosition(550, 30);punt2.setPosition(550,450);punt3.setPosition(910,450);punt4.setPosition(910,30);
				imgObj.setPosition(490,8);imgObj2.setPosition(490,420);imgObj3.setPosition(850,420);imgObj4.setPosition(850,8);
				break;
		case 9:caja3.setPosition(490, 5);caja4.setPosition(490,420);caja.setPosition(850,420);caja2.setPosition(850,5);
			punt3.setPosition(550, 30);punt4.setPosition(550,450);punt.setPosition(910,450);punt2.setPosition(910,30);
			imgObj3.setPosition(490,8);imgObj4.setPosition(490,420);imgObj.setPosition(850,420);imgObj2.setPosition(850,8);
			break;
		case 10:caja3.setPosition(490, 5);caja4.setPosition(490,420);caja.setPosition(850,420);caja2.setPosition(850,5);
			punt3.setPosition(550, 30);punt4.setPosition(550,450);punt.setPosition(910,450);punt2.setPosition(910,30);
			imgObj3.setPosition(490,8);imgObj4.setPosition(490,420);imgObj.setPosition(850,420);imgObj2.setPosition(850,8);
			break;
		case 11:caja4.setPosition(490, 5);caja3.setPosition(490,420);caja2.setPosition(850,420);caja.setPosition(850,5);
				punt4.setPosition(550, 30);punt3.setPosition(550,450);punt2.setPosition(910,450);punt.setPosition(910,30);
				imgObj4.setPosition(490,8);imgObj3.setPosition(490,420);imgObj2.setPosition(850,420);imgObj.setPosition(850,8);
				break;
		case 12:caja.setPosition(490, 5);caja3.setPosition(490,420);caja4.setPosition(850,420);caja2.setPosition(850,5);
				punt.setPosition(550, 30);punt3.setPosition(550,450);punt4.setPosition(910,450);punt2.setPosition(910,30);
				imgObj.setPosition(490,8);imgObj3.setPosition(490,420);imgObj4.setPosition(850,420);imgObj2.setPosition(850,8);
				break;
		case 13:caja3.setPosition(490, 5);caja2.setPosition(490,420);caja.setPosition(850,420);caja4.setPosition(850,5);
				punt3.setPosition(550, 30);punt2.setPosition(550,450);punt.setPosition(910,450);punt4.setPosition(910,30);
				imgObj3.setPosition(490,8);imgObj2.setPosition(490,420);imgObj.setPosition(850,420);imgObj4.setPosition(850,8);
				break;
		case 14:caja2.setPosition(490, 5);caja.setPosition(490,420);caja4.setPosition(850,420);caja3.setPosition(850,5);
				punt2.setPosition(550, 30);punt.setPosition(550,450);punt4.setPosition(910,450);punt3.setPosition(910,30);
				imgObj2.setPosition(490,8);imgObj.setPosition(490,420);imgObj4.setPosition(850,420);imgObj3.setPosition(850,8);
				break;
		case 15:caja.setPosition(490, 5);caja2.setPosition(490,420);caja3.setPosition(850,420);caja4.setPosition(850,5);
				punt.setPosition(550, 30);punt2.setPosition(550,450);punt3.setPosition(910,450);punt4.setPosition(910,30);
				imgObj.setPosition(490,8);imgObj2.setPosition(490,420);imgObj3.setPosition(850,420);imgObj4.setPosition(850,8);
				break;
		case 16:caja4.setPosition(490, 5);caja3.setPosition(490,420);caja2.setPosition(850,420);caja.setPosition(850,5);
				punt4.setPosition(550, 30);punt3.setPosition(550,450);punt2.setPosition(910,450);punt.setPosition(910,30);
				imgObj4.setPosition(490,8);imgObj3.setPosition(490,420);imgObj2.setPosition(850,420);imgObj.setPosition(850,8);
				break;
		case 17:caja3.setPosition(490, 5);caja2.setPosition(490,420);caja.setPosition(850,420);caja4.setPosition(850,5);
				punt3.setPosition(550, 30);punt2.setPosition(550,450);punt.setPosition(910,450);punt4.setPosition(910,30);
				imgObj3.setPosition(490,8);imgObj2.setPosition(490,420);imgObj.setPosition(850,420);imgObj4.setPosition(850,8);
				break;
		case 18:caja2.setPosition(490, 5);caja.setPosition(490,420);caja4.setPosition(850,420);caja3.setPosition(850,5);
				punt2.setPosition(550, 30);punt.setPosition(550,450);punt4.setPosition(910,450);punt3.setPosition(910,30);
				imgObj2.setPosition(490,8);imgObj.setPosition(490,420);imgObj4.setPosition(850,420);imgObj3.setPosition(850,8);
				break;
		case 19:caja.setPosition(490, 5);caja2.setPosition(490,420);caja3.setPosition(850,420);caja4.setPosition(850,5);
				punt.setPosition(550, 30);punt2.setPosition(550,450);punt3.setPosition(910,450);punt4.setPosition(910,30);
				imgObj.setPosition(490,8);imgObj2.setPosition(490,420);imgObj3.setPosition(850,420);imgObj4.setPosition(850,8);
				break;
		case 20:caja4.setPosition(490, 5);caja3.setPosition(490,420);caja2.setPosition(850,420);caja.setPosition(850,5);
				punt4.setPosition(550, 30);punt3.setPosition(550,450);punt2.setPosition(910,450);punt.setPosition(910,30);
				imgObj4.setPosition(490,8);imgObj3.setPosition(490,420);imgObj2.setPosition(850,420);imgObj.setPosition(850,8);
				break;
		}
	}
	/**
	 * Called only while gameOn is set; the win test runs first, so if the last box empties on the
	 * same frame the clock hits zero or a foul occurs, the level is passed.
	 */
	public void comprobarFin(){
		if (punt.puntuacion==0&&punt2.puntuacion==0&&punt3.puntuacion==0&&punt4.puntuacion==0){
			gameOn=false;
			pass();
		}
		else if (puntfouls.puntuacion<0||reloj.puntuacion==0){
			// The round is lost once the fouls drop below zero or the clock reaches exactly zero;
			// clearing gameOn stops both from being tested again.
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
