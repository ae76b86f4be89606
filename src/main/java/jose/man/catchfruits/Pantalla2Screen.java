/*
 * Runs one fruit-catching level. Fruits appear at the truck about every 0.9 seconds and the player
 * flings them. Oranges that land in the box count toward the goal. Any other fruit reaching the
 * box, a flung fruit hitting the truck, or a flung fruit leaving the area counts as a foul. show
 * builds the scene and waits for the ready button before setting gameOn; render then drives
 * spawning, the clock and the checks comprobarFrutas, comprobarColisiones and comprobarFin in that
 * order each frame. The level ends in pass or gameOver, which show result overlays with buttons
 * and save progress or lives to the "fruit" preferences, while objetos is the list of live fruits
 * shared by the spawn and check methods.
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

public class Pantalla2Screen extends AbstractScreen {

    private FondoActor fondo;
    private CamionetaActor camioneta;
    private CajaActor caja;
    private BitmapFont font;
    /**
     * Goal counter: comprobarColisiones lowers its puntuacion once per boxed orange, and
     * comprobarFin passes the level when it reaches 0.
     */
    private PuntuacionActor punt;
    /**
     * Countdown display whose puntuacion render lowers once per second while gameOn; reaching 0
     * loses the level.
     */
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
    /**
     * Foul counter; each foul lowers puntuacion by one, and comprobarFin loses the level once it
     * drops below 0.
     */
    private PuntuacionActor puntfouls;
    private PassActor retry;
    private Texture cuadro;
    private Image imgcuadro;
    private Texture cuadro2;
    private Image imgcuadro2;
    /**
     * Button on the start overlay; its listener is the only place that sets gameOn to true.
     */
    private PassActor ready;
    private Preferences pref;
    /**
     * Millisecond timestamp saved under "pierde" when a loss leaves exactly 4 lives.
     */
    private long timepierde;
    private Music musica;
    private Sound lanz;
    private Sound congrat;
    private Sound gover;
    private Sound met;
    private Sound go;
    private Sound bot;
    /**
     * Volume read from the "sonido" preference in show, used for the music and every sound effect.
     */
    private float sonidoVolumen;

    /**
     * Lives loaded in show; gameOver lowers and saves it, and the retry button reads it to choose
     * between another attempt and the map.
     */
    private int vidas;

    /**
     * Time of the last spawn in milliseconds; render spawns once more than 900 ms have passed
     * since it.
     */
    private long time;
    /**
     * Time of the last clock tick in milliseconds, driving the one-second countdown.
     */
    private long time2;
    /**
     * Gates all per-frame game logic: false before ready is tapped and again once the level ends.
     */
    public boolean gameOn;

    /**
     * Oranges boxed so far, capped at 5; selects which cajanaranja image the box shows.
     */
    private int contador;

    /**
     * Fruits still in play; added on spawn, removed when they leave the area, are boxed or turn to
     * juice.
     */
    private ArrayList<FrutasActor> objetos;


    /**
     * Every texture and sound is taken from game.assets.manager, so those assets must already be
     * loaded before this screen is built; only the font is read from its file here.
     */
    public Pantalla2Screen(Juego game) {
        super(game);

        fondo = new FondoActor(game,"fondo2");

        camioneta =new CamionetaActor(game);
        caja = new CajaActor(game);

        font = new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
        // Built with 7; if that is the starting puntuacion, seven boxed oranges win the level.
        punt = new PuntuacionActor(font,"X ",7);
        // Built with 160; counted down once a second by render, that start would give 160 seconds
        // of play.
        reloj = new RelojActor(font,160);


        // Target icon; comprobarColisiones only rewards fruit named "naranja".
        objetivo = game.assets.manager.get("imagenes/frutas/naranja.png");

        nube = new ObjetoFondoActor(game,"nube",50);

        nube2 = new ObjetoFondoActor(game,"nube2",40);

        sol = new ObjetoFondoActor(game,"sol",0);

        arbol = new ObjetoFondoActor(game,"arbol",100);

        flores = new ObjetoFondoActor(game,"flores",130);
        flores.setSize(40f,30f);
        flores2 = new ObjetoFondoActor(game,"flores2",150);
        flores2.setSize(60f,30f);
        flores3 = new ObjetoFondoActor(game,"flores2",280);
        flores3.setSize(80f,40f);
        flores4 = new ObjetoFondoActor(game,"flores",320);
        flores4.setSize(90f,70f);
        carretera = new ObjetoFondoActor(game,"carretera3",270);
        carretera.setSize(2048,165);

        conga = new PassActor(game,"congratulations");
        lose = new PassActor(game,"lose");
        next = new PassActor(game,"next");
        menu = new PassActor(game,"menu");

        // Built with 3; since loss needs a value below 0, that start would let a fourth foul end
        // the level.
        puntfouls = new PuntuacionActor(font,"Fouls: ",3);

        retry = new PassActor(game,"retry");

        cuadro = game.assets.manager.get("imagenes/fondos/cuadro.png");
        imgcuadro = new Image(cuadro);
        cuadro2 = game.assets.manager.get("imagenes/fondos/in2.png");
        imgcuadro2 = new Image(cuadro2);

        ready = new PassActor(game,"ready");
        ready.setPosition(430,210);


        // Stored settings holding lives, level progress ("pantalla"), sound volume and the loss
        // timestamp.
        pref=Gdx.app.getPreferences("fruit");

        musica = game.assets.manager.get("sonidos/camion.mp3");
        lanz = game.assets.manager.get("sonidos/lanzar.mp3");
        congrat = game.assets.manager.get("sonidos/congratulations.mp3");
        gover = game.assets.manager.get("sonidos/gameover.mp3");
        met = game.assets.manager.get("sonidos/mete.mp3");
        go = game.assets.manager.get("sonidos/go.mp3");
        bot = game.assets.manager.get("sonidos/boton1.mp3");



    }

    /**
     * Actors added later draw over earlier ones, so sky, scenery, truck, box and counters go first
     * and the start overlay and ready button last.
     */
    public void show(){
        super.show();

        contador = 0;

        // Lives come from storage, so a screen created by retry sees the value gameOver just
        // saved.
        vidas = pref.getInteger( "vidas");

        stage.addActor(fondo);

        nube.setPosition(1024,440);

        nube2.setPosition(1200,390);

        sol.setPosition(300,239);

        arbol.setPosition(1100,275);

        carretera.setPosition(0,95);


        flores.setPosition(1090,270);

        flores2.setPosition(1024,255);

        flores3.setPosition(1300,70);

        flores4.setPosition(1070,0);

        // Result banners and buttons start outside the x 0..1024, y 0..512 range that
        // comprobarFrutas treats as the play area.
        conga.setPosition(350,700);
        conga.setSize(300,100);

        lose.setPosition(350,700);
        lose.setSize(300,100);

        next.setPosition(1024,205);
        next.setSize(200,60);

        retry.setPosition(1024,205);
        retry.setSize(200,60);

        menu.setPosition(-200,205);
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

        camioneta.setPosition(770,150);
        stage.addActor(camioneta);

        // Timers are set again when ready is tapped, so time spent on the overlay does not count
        // toward spawns or the clock.
        time = TimeUtils.millis();
        time2 = TimeUtils.millis();


        // A fresh list each showing keeps fruits from an earlier showing out of the checks.
        objetos = new ArrayList<FrutasActor>();

        caja.setPosition(850,420);
        gameOn = false;
        stage.addActor(caja);

        punt.setPosition(910,450);
        reloj.setPosition(20,500);
        punt.font.setColor(Color.BLUE);

        puntfouls.setPosition(20,470);
        puntfouls.font.setColor(Color.BLUE);

        // Drawn at the box position, over the box.
        Image imgObj = new Image(objetivo);
        imgObj.setBounds(850,420,60,60);
        stage.addActor(imgObj);

        stage.addActor(punt);
        stage.addActor(puntfouls);
        stage.addActor(reloj);




        imgcuadro.setBounds(250,170,512,256);
        imgcuadro2.setBounds(250,170,512,256);

        stage.addActor(imgcuadro);
        stage.addActor(imgcuadro2);
        stage.addActor(ready);



        musica.setLooping(true);
        sonidoVolumen=pref.getFloat("sonido");
        musica.setVolume(sonidoVolumen);
        musica.play();

        // Stops the menu's shared music before building a new MenuScreen.
        menu.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bot.play(sonidoVolumen);
                MenuScreen.musica.stop();

                game.setScreen(new MenuScreen(game));
                return true;
            }
        });

        // vidas has already been lowered by gameOver here: with 1 life before the loss, vidas is 0
        // and the tap goes to the map instead of a new attempt.
        retry.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bot.play(sonidoVolumen);
                if (vidas>0) {
                    game.setScreen(new Pantalla2Screen(game));
                } else{
                    game.setScreen(new MapScreen(game));
                }
                return true;
            }
        });
        next.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bot.play(sonidoVolumen);
                game.appnext.intersticial();
                game.setScreen(new MapScreen(game));
                return true;
            }
        });

        // Clears both overlay images and the button, then starts play with fresh timers, so the
        // first fruit comes about 0.9 s later and the first tick about 1 s later.
        ready.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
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

    }

    /**
     * Releases the textures and sounds taken from the asset manager as well as the font built in
     * the constructor.
     */
    public void dispose(){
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
        super.dispose();
        font.dispose();

    }

    /**
     * Spawning and ticking use elapsed wall-clock milliseconds rather than delta. Out-of-area
     * fruits are dropped before collisions are tested, and the end check runs last so it sees this
     * frame's counters.
     */
    public void render(float delta){
        super.render(delta);


        if (gameOn) {
            if (TimeUtils.millis() - time > 900) {
                sacarFrutas();
                time = TimeUtils.millis();
            }

            if (TimeUtils.millis() - time2 > 1000) {
                reloj.puntuacion--;
                time2 = TimeUtils.millis();
            }


            comprobarFrutas();
            comprobarColisiones();
            comprobarFin();
        }
    }

    /**
     * Math.random() * 5 lies in [0, 5), so the int cast gives 0 to 4 and exactly one of the five
     * branches runs, each fruit equally likely. Each new fruit starts at (770, 220) with -220
     * passed in, joins both stage and objetos, and gets its own fling listener.
     */
    public void sacarFrutas(){

        double aleatorio = Math.random() * 5;
        int num = (int) aleatorio;

        if (num >= 0 && num < 1) {
            final FrutasActor pera = new FrutasActor(game, "pera", -220);
            pera.setPosition(770, 220);
            stage.addActor(pera);
            objetos.add(pera);

            // A fling copies the gesture velocity onto the fruit and marks it empujado, so a later
            // exit from the area or a truck hit counts as a foul.
            pera.addListener(new ActorGestureListener() {

                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    pera.setVelox(velocityX);
                    pera.setVeloy(velocityY);
                    pera.empujado = true;
                }
            });
        }

        if (num >= 1 && num < 2) {
            final FrutasActor manzana = new FrutasActor(game, "manzana", -220);
            manzana.setPosition(770, 220);
            stage.addActor(manzana);
            objetos.add(manzana);

            manzana.addListener(new ActorGestureListener() {

                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    manzana.setVelox(velocityX);
                    manzana.setVeloy(velocityY);
                    manzana.empujado = true;
                }
            });
        }

        if (num >= 2 && num < 3) {
            final FrutasActor naranja = new FrutasActor(game, "naranja", -220);
            naranja.setPosition(770, 220);
            stage.addActor(naranja);
            objetos.add(naranja);

            naranja.addListener(new ActorGestureListener() {

                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    naranja.setVelox(velocityX);
                    naranja.setVeloy(velocityY);
                    naranja.empujado = true;
                }
            });
        }

        if (num >= 3 && num < 4) {
            final FrutasActor uvas = new FrutasActor(game, "uvas", -220);
            uvas.setPosition(770, 220);
            stage.addActor(uvas);
            objetos.add(uvas);

            uvas.addListener(new ActorGestureListener() {

                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    uvas.setVelox(velocityX);
                    uvas.setVeloy(velocityY);
                    uvas.empujado = true;
                }
            });
        }

        if (num >= 4 && num < 5) {
            final FrutasActor ciruela = new FrutasActor(game, "ciruela", -220);
            ciruela.setPosition(770, 220);
            stage.addActor(ciruela);
            objetos.add(ciruela);

            ciruela.addListener(new ActorGestureListener() {

                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    ciruela.setVelox(velocityX);
                    ciruela.setVeloy(velocityY);
                    ciruela.empujado = true;
                }
            });
        }


    }

    /**
     * Drops fruits positioned outside x -64..1024 or y -64..512. A flung fruit costs a foul; one
     * never flung leaves without penalty.
     */
    public void comprobarFrutas(){

        for (int i=0; i<objetos.size(); i++) {
            FrutasActor tmp = objetos.get(i);
            if (tmp.getX()<-64 || tmp.getX()>1024 || tmp.getY()<-64 || tmp.getY()>512) {
                if(tmp.empujado){
                    tmp.remove();
                    objetos.remove(tmp);
                    puntfouls.puntuacion--;
                }else {
                    tmp.remove();
                    objetos.remove(tmp);
                }
            }
        }

    }

    /**
     * Handles fruits that overlap the box. An orange not yet juiced is boxed: contador rises to at
     * most 5, the box image switches to that fill level, the fruit leaves stage and list, and the
     * goal counter drops. Anything else in the box turns to juice and is a foul. A flung fruit
     * touching the truck is also juiced as a foul.
     */
    private void comprobarColisiones(){

        if (objetos.size()>0) {

            for (int i = 0; i < objetos.size(); i++) {

                FrutasActor frut = objetos.get(i);

                if (frut.bb.overlaps(caja.bb)) {

                    if (frut.getNombre().equals("naranja") && !frut.zumo) {
                        if (contador < 5) {
                            contador++;
                        } else {
                            // A sixth orange keeps contador at 5, so the image stays
                            // cajanaranja5.png.
                            contador = 5;
                        }

                        caja.setObjetoTexture("imagenes/cajas/cajanaranja" + contador + ".png");

                        objetos.remove(frut);
                        frut.remove();

                        punt.puntuacion--;
                        met.play(sonidoVolumen);

                    } else {
                        // Juiced fruit leaves objetos but stays on the stage, and the zumo flag
                        // keeps it from scoring as an orange.
                        frut.zumo(frut.getNombre());
                        frut.zumo = true;
                        puntfouls.puntuacion--;
                        objetos.remove(frut);
                    }

                }

                if (frut.bb.overlaps(camioneta.bb) && frut.empujado) {

                    frut.zumo(frut.getNombre());
                    frut.zumo = true;
                    puntfouls.puntuacion--;
                    objetos.remove(frut);

                }

            }
        }

    }

    /**
     * Ends a lost level: stops the music, shows the lose overlay with retry and menu buttons, and
     * saves one life fewer.
     */
    public void gameOver(){
        musica.stop();
        gover.play(sonidoVolumen);
        puntfouls.puntuacion=0;
        stage.addActor(imgcuadro);
        stage.addActor(lose);
        stage.addActor(retry);
        stage.addActor(menu);

        vidas--;
        // Only when the lowered count is exactly 4 is the current time also stored under "pierde";
        // other counts save just the lives.
        if (vidas==4){
            timepierde=TimeUtils.millis();

            pref.putLong("pierde",timepierde);
            pref.putInteger("vidas", vidas);
            pref.flush();
        }else {
            pref.putInteger("vidas", vidas);
            pref.flush();           }

    }

    /**
     * Ends a won level with the congratulations overlay and the next and menu buttons.
     */
    public void pass(){
        musica.stop();
        congrat.play(sonidoVolumen);
        stage.addActor(imgcuadro);
        stage.addActor(conga);
        stage.addActor(next);
        stage.addActor(menu);
        // Progress moves to 3 only from exactly 2, so a stored value already past this level is
        // not lowered.
        if(pref.getInteger("pantalla")==2) {
            pref.putInteger("pantalla", 3);
            pref.flush();
        }
    }

    /**
     * The goal is tested first, so a frame that boxes the last orange and also has a foul or
     * time-out counts as a pass. Both branches clear gameOn, so render stops calling this and pass
     * or gameOver runs once.
     */
    public void comprobarFin(){
        if (punt.puntuacion == 0){
            gameOn=false;
            pass();
        }
        else if (puntfouls.puntuacion<0 || reloj.puntuacion == 0){
            gameOn=false;
            gameOver();
        }
    }

    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }
}
