/*
 * Runs one timed level in which a fruit appears above a truck every 510 ms and the player flings
 * fruit, aiming oranges into the main box. The constructor builds the actors and fetches the
 * assets. show places and stages them, reads lives and volume from the "fruit" preferences, starts
 * the looping music and wires the four button listeners; gameOn stays false until ready is tapped.
 * While gameOn is true, each render spawns through sacarFrutas, counts reloj down once a second,
 * then runs comprobarFrutas, comprobarColisiones and comprobarFin in that order, all sharing the
 * objetos list and the punt, puntfouls and reloj counters. A bomb in the main box or comprobarFin
 * ends the round through pass or gameOver, which put up the overlay and save progress or lives.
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
 * Clase para la pantalla 18
 *
 * Hereda de Abstract Screen, implementando otros objetos con imágenes o texto
 *
 * **/
public class Pantalla18Screen extends AbstractScreen {
    private FondoActor fondo;
    private CamionetaActor camioneta;
    /**
     * Fruit still in play: sacarFrutas adds to it, and the check methods take fruit out once it
     * leaves the bounds or hits a box or the truck, so later checks in the same frame skip it.
     */
    private ArrayList<FrutasActor> objetos;
    /**
     * caja is the box that takes oranges; caja2 and caja3 count other fruit as fouls and are
     * knocked off the stage by a bomb.
     */
    private CajaActor caja,caja2,caja3;
    private BitmapFont font;
    /**
     * Oranges still needed: starts at 3, and reaching 0 wins the round.
     */
    private PuntuacionActor punt;
    private Image imgObj;
    private Texture objetivo,cuadro,cuadro2;
    private ObjetoFondoActor estrella,luna,lobo,flores,flores2,flores3,flores4,carretera;
    private Image imgcuadro,imgcuadro2;
    /**
     * contador picks the orange-box texture and ranges from 0 to at most 5. vidas copies the saved
     * lives: show reads it and gameOver writes it back.
     */
    private int contador,vidas;
    private RelojActor reloj;
    /**
     * time drives spawning, time2 drives the clock, both in milliseconds from TimeUtils.millis;
     * timepierde holds the moment saved when lives drop to 4.
     */
    private long time,timepierde,time2;
    private PassActor ready,conga,lose,next,menu,retry;
    private Preferences pref;
    /**
     * Gates all play in render: false before ready is tapped and after the round ends.
     */
    public boolean gameOn;
    /**
     * Starts at 0 and drops by one per foul, so any negative value means the round is lost.
     */
    private PuntuacionActor puntfouls;
    /**
     * Read from the "sonido" preference in show and used for the music and every sound effect.
     */
    private float sonidoVolumen;
    private Music musica;
    private Sound lanz,come,met,congrat,gover,bot,go;


    /**
     * Only builds actors and fetches assets; nothing is staged until show, so each new instance,
     * such as the one retry creates, starts with fresh actors.
     */
    public Pantalla18Screen(final Juego game) {
        super(game);

        fondo=new FondoActor(game,"fondo7");
        camioneta=new CamionetaActor(game);
        caja=new CajaActor(game);
        caja2=new CajaActor(game);
        caja3=new CajaActor(game);

        //cargamos los assets de las imágenes y de la fuente numérica
        font=new BitmapFont(Gdx.files.internal("imagenes/fruits.fnt"));
        punt=new PuntuacionActor(font,"X ",3);
        // The orange texture is shown as the target icon drawn over caja.
        objetivo=game.assets.manager.get("imagenes/frutas/naranja.png");

        estrella=new ObjetoFondoActor(game,"estrella",50);
        luna=new ObjetoFondoActor(game,"luna",0);
        lobo=new ObjetoFondoActor(game,"lobo",100);
        flores=new ObjetoFondoActor(game,"flores",130);
        flores.setSize(40,30);
        flores2=new ObjetoFondoActor(game,"flores2",150);
        flores2.setSize(60,30);
        flores3=new ObjetoFondoActor(game,"flores2",280);
        flores3.setSize(80,40);
        flores4= new ObjetoFondoActor(game,"flores",320);
        flores4.setSize(90,70);

        carretera=new ObjetoFondoActor(game,"carretera3",270);
        carretera.setSize(2048,165);
        conga=new PassActor(game,"congratulations");

        lose=new PassActor(game,"lose");
        next=new PassActor(game,"next");
        menu=new PassActor(game,"menu");
        puntfouls=new PuntuacionActor(font,"Fouls: ",0);
        retry=new PassActor(game,"retry");
        cuadro=game.assets.manager.get("imagenes/fondos/cuadro.png");
        imgcuadro=new Image(cuadro);
        cuadro2=game.assets.manager.get("imagenes/fondos/in18.png");
        imgcuadro2=new Image(cuadro2);
        ready=new PassActor(game,"ready");
        ready.setPosition(430,210);
        // The same preferences hold "vidas", "sonido", "pierde" and "pantalla", read and written
        // across show, gameOver and pass.
        pref=Gdx.app.getPreferences("fruit");
        // reloj starts at 30 and loses one per second of play, so a round lasts about 30 seconds.
        reloj=new RelojActor(font,30);
        time2= TimeUtils.millis();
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
        // Resetting contador here means the box texture count starts from zero on each showing.
        contador=0;
        // With no stored value, Preferences.getInteger gives 0, which would make retry go to the
        // map.
        vidas=pref.getInteger("vidas");

        stage.addActor(fondo);
        estrella.setPosition(1024+200,512-72);
        luna.setPosition(300,320);
        lobo.setPosition(1100,295);
        carretera.setPosition(0,95);
        flores.setPosition(1090,270);
        flores2.setPosition(1024,255);
        flores3.setPosition(1300,70);
        flores4.setPosition(1070,0);
        // conga and lose at y 700, next and retry at x 1024, and menu at x -200 all lie outside
        // the -64..1024 by -64..512 area that comprobarFrutas treats as the screen.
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
        stage.addActor(luna);
        stage.addActor(estrella);
        stage.addActor(lobo);
        stage.addActor(carretera);
        stage.addActor(flores);
        stage.addActor(flores2);
        stage.addActor(flores3);
        stage.addActor(flores4);

        //aquí los coloco en la pantalla con unas posiciones, que son variables para la cámara
        camioneta.setPosition(770,150);
        // The truck's bb is what comprobarColisiones tests flung fruit against.
        stage.addActor(camioneta);
        time= TimeUtils.millis();  //para poder hacer intervalos entre la caida de nuevas listas de frutas


        // A new list on each show drops fruit left over from any earlier showing.
        objetos=new ArrayList<FrutasActor>();
        caja.setPosition(850,420);
        caja2.setPosition(820,340);
        caja3.setPosition(690,420);
        // With gameOn false, render runs none of the game logic until ready is tapped.
        gameOn=false;
        stage.addActor(caja);
        stage.addActor(caja2);
        stage.addActor(caja3);

        punt.setPosition(910,450);

        punt.font.setColor(Color.YELLOW);
        puntfouls.setPosition(20,470);
        puntfouls.font.setColor(Color.YELLOW);
        reloj.font.setColor(Color.YELLOW);
        reloj.setPosition(20,500);

        imgObj=new Image(objetivo);
        // Same corner as caja, so the icon sits over the box; a bomb in caja removes both.
        imgObj.setBounds(850,420,60,60);
        stage.addActor(imgObj);

        stage.addActor(punt);
        stage.addActor(puntfouls);
        stage.addActor(reloj);

        // Both panels share the same bounds. imgcuadro is re-added later by pass and gameOver as
        // the backdrop for the end buttons.
        imgcuadro.setBounds(250,170,512,256);
        imgcuadro2.setBounds(250,170,512,256);
        stage.addActor(imgcuadro);
        stage.addActor(imgcuadro2);
        // Added after the two panels so ready is drawn on top of them.
        stage.addActor(ready);
        musica.setLooping(true);
        sonidoVolumen=pref.getFloat("sonido");
        musica.setVolume(sonidoVolumen);
        musica.play();
        // Tapping ready clears the intro panels and starts play. Resetting both timers here
        // measures the first spawn and the first clock tick from the tap, not from show.
        ready.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                go.play(sonidoVolumen);
                imgcuadro2.remove();
                imgcuadro.remove();
                ready.remove();
                gameOn=true;
                time=TimeUtils.millis();
                time2=TimeUtils.millis();
                return true;
            }
        });
        // Stops the static MenuScreen.musica before opening a new MenuScreen; this screen's own
        // music was already stopped by pass or gameOver.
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
                // vidas already includes the decrement from gameOver. For example, 1 life before
                // losing becomes 0, so retry sends the player to MapScreen instead of replaying.
                if(vidas>0) {
                    game.setScreen(new Pantalla18Screen(game));
                }else{
                    game.setScreen(new MapScreen(game));
                }
                return true;
            }
        });
        next.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bot.play(sonidoVolumen);
                // Calls game.appnext.intersticial before returning to the map; pass has already
                // saved the unlocked level.
                game.appnext.intersticial();
                game.setScreen(new MapScreen(game));
                return true;
            }
        });

    }




    /**
     * Disposes the font, the three textures, the music and all seven sounds obtained in the
     * constructor, after the base class's own cleanup.
     */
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
        bot.dispose();
        go.dispose();
    }



    @Override
    public void hide() {
        // Runs the base dispose and frees the font whenever the screen is hidden, as happens when
        // a listener calls game.setScreen.
        super.dispose();
        font.dispose();
    }

    @Override
    public void render(float delta) {


        super.render(delta);
        // Everything below is skipped while gameOn is false, so no fruit spawns, the clock stops
        // and no check runs before ready or after the end.
        if(gameOn) {
            // The spawn timer is reset when ready is tapped and after each spawn, so the first
            // fruit comes 510 ms after the tap.
            if (TimeUtils.millis() - time > 510) {//si han pasado más de 0,51 segundos saca nuevas frutas y reinicia el tiempo, así es cíclico

                sacarFrutas();
                time = TimeUtils.millis();

            }
            // time2 is set in the constructor and again when ready is tapped, so the first clock
            // tick comes a second after the tap.
            if (TimeUtils.millis() - time2 > 1000) {

                // Checked in the same frame by comprobarFin, so the round ends on the tick that
                // reaches 0, about 30 seconds after the tap.
                reloj.puntuacion--;
                time2 = TimeUtils.millis();

            }
            // The order is deliberate: removal and fouls are applied before comprobarFin, so the
            // end test sees this frame's counts. comprobarFin is skipped once a bomb has ended
            // the game this frame.
            comprobarFrutas();
            comprobarColisiones();
            if(gameOn) comprobarFin();
        }




    }

    /**
     * Draws one of 80 integers and maps it to exactly one fruit, since the ranges below are
     * disjoint and cover 0..79. Each fruit starts at (770,220), goes into both the stage and
     * objetos, and gets a fling listener that plays lanz, copies the fling velocity and sets
     * empujado. empujado marks thrown fruit, which is what turns leaving the bounds or hitting the
     * truck into a foul.
     */
    public void sacarFrutas(){//parar sacar frutas cada vez, utilizo Math.random
        // Math.random returns values in [0,1), so num runs from 0 to 79 and 80 is never drawn.
        double aleatorio = (Math.random()*80);
        int num = (int) aleatorio;
        // Worked example: 0.3 gives 24, which falls in 21..29 and spawns naranja; 0.125 gives 10
        // and spawns peragus. pera takes 10 of 80 values, each other plain fruit and the bomb take
        // 9, and each "gus" fruit takes 1.
        if (num >= 0 && num < 10) {
            FrutasActor pera = new FrutasActor(game, "pera", -340);
            pera.setPosition(770, 220);
            stage.addActor(pera);
            //event listeners
            objetos.add(pera);
            pera.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    pera.setVelox(velocityX);
                    pera.setVeloy(velocityY);
                    pera.empujado=true;
                }
            });
        }
        if (num == 10) {
            FrutasActor peragus = new FrutasActor(game, "peragus", -340);
            peragus.setPosition(770, 220);
            stage.addActor(peragus);
            objetos.add(peragus);
            peragus.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    peragus.setVelox(velocityX);
                    peragus.setVeloy(velocityY);
                    peragus.empujado=true;
                }
            });
        }
        // Starts above 10 because 10 belongs to peragus; the later ranges skip each multiple of
        // ten the same way.
        if (num > 10 && num < 20) {
            FrutasActor manzana = new FrutasActor(game, "manzana", -340);
            manzana.setPosition(770, 220);
            stage.addActor(manzana);
            objetos.add(manzana);
            manzana.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    manzana.setVelox(velocityX);
                    manzana.setVeloy(velocityY);
                    manzana.empujado=true;
                }
            });
        }
        if (num == 20) {
            FrutasActor manzanagus = new FrutasActor(game, "manzanagus", -340);
            manzanagus.setPosition(770, 220);
            stage.addActor(manzanagus);
            objetos.add(manzanagus);
            manzanagus.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    manzanagus.setVelox(velocityX);
                    manzanagus.setVeloy(velocityY);
                    manzanagus.empujado=true;
                }
            });
        }
        if (num > 20 && num < 30) {
            FrutasActor naranja = new FrutasActor(game, "naranja", -340);
            naranja.setPosition(770, 220);
            stage.addActor(naranja);
            objetos.add(naranja);
            naranja.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    naranja.setVelox(velocityX);
                    naranja.setVeloy(velocityY);
                    naranja.empujado=true;
                }
            });
        }
        // naranjagus in caja undoes progress; see comprobarColisiones.
        if (num == 30) {
            FrutasActor naranjagus = new FrutasActor(game, "naranjagus", -340);
            naranjagus.setPosition(770, 220);
            stage.addActor(naranjagus);
            objetos.add(naranjagus);
            naranjagus.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    naranjagus.setVelox(velocityX);
                    naranjagus.setVeloy(velocityY);
                    naranjagus.empujado=true;
                }
            });
        }
        if (num > 30 && num < 40) {
            FrutasActor uvas = new FrutasActor(game, "uvas", -340);
            uvas.setPosition(770, 220);
            stage.addActor(uvas);
            objetos.add(uvas);
            uvas.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    uvas.setVelox(velocityX);
                    uvas.setVeloy(velocityY);
                    uvas.empujado=true;
                }
            });
        }
        if (num == 40) {
            FrutasActor uvasgus = new FrutasActor(game, "uvasgus", -340);
            uvasgus.setPosition(770, 220);
            stage.addActor(uvasgus);
            objetos.add(uvasgus);
            uvasgus.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    uvasgus.setVelox(velocityX);
                    uvasgus.setVeloy(velocityY);
                    uvasgus.empujado=true;
                }
            });
        }
        if (num > 40 && num < 50) {
            FrutasActor ciruela= new FrutasActor(game, "ciruela", -340);
            ciruela.setPosition(770, 220);
            stage.addActor(ciruela);
            objetos.add(ciruela);
            ciruela.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    ciruela.setVelox(velocityX);
                    ciruela.setVeloy(velocityY);
                    ciruela.empujado=true;
                }
            });
        }
        if (num == 50) {
            FrutasActor ciruelagus = new FrutasActor(game, "ciruelagus", -340);
            ciruelagus.setPosition(770, 220);
            stage.addActor(ciruelagus);
            objetos.add(ciruelagus);
            ciruelagus.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    ciruelagus.setVelox(velocityX);
                    ciruelagus.setVeloy(velocityY);
                    ciruelagus.empujado=true;
                }
            });
        }
        if (num > 50 && num < 60) {
            FrutasActor fresa = new FrutasActor(game, "fresa", -340);
            fresa.setPosition(770, 220);
            stage.addActor(fresa);
            objetos.add(fresa);
            fresa.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    fresa.setVelox(velocityX);
                    fresa.setVeloy(velocityY);
                    fresa.empujado=true;
                }
            });
        }
        if (num == 60) {
            FrutasActor fresagus = new FrutasActor(game, "fresagus", -340);
            fresagus.setPosition(770, 220);
            stage.addActor(fresagus);
            objetos.add(fresagus);
            fresagus.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    fresagus.setVelox(velocityX);
                    fresagus.setVeloy(velocityY);
                    fresagus.empujado=true;
                }
            });
        }
        if (num > 60 && num < 70) {
            FrutasActor pina = new FrutasActor(game, "pina", -340);
            pina.setPosition(770, 220);
            stage.addActor(pina);
            objetos.add(pina);
            pina.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    pina.setVelox(velocityX);
                    pina.setVeloy(velocityY);
                    pina.empujado=true;
                }
            });
        }
        if (num == 70) {
            FrutasActor pinagus = new FrutasActor(game, "pinagus", -340);
            pinagus.setPosition(770, 220);
            stage.addActor(pinagus);
            objetos.add(pinagus);
            pinagus.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    pinagus.setVelox(velocityX);
                    pinagus.setVeloy(velocityY);
                    pinagus.empujado=true;
                }
            });
        }
        // Values 71..79 spawn the bomb, the only fruit that ends the round when it reaches caja.
        if (num > 70 && num < 80) {
            FrutasActor bom = new FrutasActor(game, "bom", -340);
            bom.setPosition(770, 220);
            stage.addActor(bom);
            objetos.add(bom);
            bom.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    lanz.play(sonidoVolumen);
                    bom.setVelox(velocityX);
                    bom.setVeloy(velocityY);
                    bom.empujado=true;
                }


            });
        }
    }
    /**
     * Bounds are x below -64 or above 1024 (64*16), or y below -64 or above 512 (64*8). Untouched
     * fruit leaving the bounds just disappears, but a flung fruit costs a foul. For example, a
     * thrown fruit reaching x 1030 drops puntfouls from 0 to -1, and comprobarFin then loses the
     * round.
     */
    public void comprobarFrutas(){//comprobar si las frutas salen de la pantalla para ir eliminándolas; las lanzadas cuentan como foul

        FrutasActor tmp;
        for (int i = 0; i < objetos.size(); i++) {
            tmp = objetos.get(i);
            if ((tmp.getX()< -64  || tmp.getX()> 64*16 || tmp.getY()< -64 || tmp.getY()>64*8) && (!tmp.empujado)) {
                tmp.remove();
                objetos.remove(tmp);
            }else if ((tmp.getX()< -64  || tmp.getX()> 64*16 || tmp.getY()< -64 || tmp.getY()>64*8) && (tmp.empujado)) {
                tmp.remove();
                objetos.remove(tmp);
                puntfouls.puntuacion--;
            }
        }
    }
    /**
     * For each fruit, tests caja, then the truck, then caja2, then caja3. Once a fruit is taken
     * out of objetos, the objetos.contains guards skip the remaining tests for it. Fruit removed
     * only from objetos stays on the stage, switched over by frut.zumo(name).
     */
    private void comprobarColisiones() {
        if(objetos.size() > 0){
            for (int i = 0; i < objetos.size(); i++) {
                FrutasActor frut = objetos.get(i);
                if (frut.bb.overlaps(caja.bb)) {
                    // Only a plain orange not already marked zumo scores.
                    if (frut.getNombre().equals("naranja") && !frut.zumo) {
                        // Caps contador at 5 to choose among cajanaranja1..5; the first orange
                        // gives contador 1 and cajanaranja1.png.
                        if (contador < 5) {
                            contador++;
                        } else {
                            contador = 5;
                        }
                        caja.setObjetoTexture("imagenes/cajas/cajanaranja" + contador + ".png");
                        objetos.remove(frut);
                        frut.remove();
                        met.play(sonidoVolumen);
                        // Floored at 0: three oranges take punt from 3 to 2, 1 and 0, which
                        // comprobarFin turns into a win.
                        if (punt.puntuacion > 0) {
                            punt.puntuacion--;
                        } else {
                            punt.puntuacion = 0;
                        }
                    } else if (frut.getNombre().equals("bom")) {
                        gameOn = false;
                        frut.zumo(frut.getNombre());
                        frut.zumo = true;
                        caja.remove();
                        imgObj.remove();
                        punt.remove();
                        gameOver();
                    } else if (frut.getNombre().equals("naranjagus")) {
                        punt.puntuacion = 3;
                        come.play(sonidoVolumen);
                        contador = 0;
                        objetos.remove(frut);
                        frut.remove();
                        caja.setObjetoTexture("imagenes/cajas/caja.png");
                    } else {
                        frut.zumo(frut.getNombre());
                        frut.zumo=true;
                        puntfouls.puntuacion--;
                        objetos.remove(frut);
                    }
                }
            // Only flung fruit counts here. Every fruit spawns at (770,220), right above the truck
            // at (770,150), so fruit that has not been touched would otherwise overlap it. Fruit
            // already taken out of objetos above is not tested again.
            if (objetos.contains(frut) && frut.bb.overlaps(camioneta.bb) && frut.empujado) {
                frut.zumo(frut.getNombre());
                frut.zumo=true;
                puntfouls.puntuacion--;
                objetos.remove(frut);
            }
                // caja2 is tested only while it is still on the stage, since a bomb removes it;
                // contains with true compares by identity.
                if(objetos.contains(frut) && stage.getActors().contains(caja2,true)) {
                    if (frut.bb.overlaps(caja2.bb)) {
                        // A bomb in a side box destroys that box without a foul and takes the bomb
                        // off the stage.
                        if (frut.getNombre().equals("bom") && !frut.zumo) {
                            frut.zumo(frut.getNombre());
                            frut.zumo=true;
                            caja2.remove();
                            objetos.remove(frut);
                            frut.remove();
                        } else {
                            frut.zumo(frut.getNombre());
                            frut.zumo=true;
                            puntfouls.puntuacion--;
                            objetos.remove(frut);
                        }
                    }}
                // Same rules as caja2, applied to caja3.
                if(objetos.contains(frut) && stage.getActors().contains(caja3,true)){
                if (frut.bb.overlaps(caja3.bb)) {
                    if (frut.getNombre().equals("bom") && !frut.zumo) {
                        frut.zumo(frut.getNombre());
                        frut.zumo=true;
                        caja3.remove();
                        objetos.remove(frut);
                        frut.remove();
                    } else {
                        frut.zumo(frut.getNombre());
                        frut.zumo=true;
                        puntfouls.puntuacion--;
                        objetos.remove(frut);
                    }
                }}
            }

    }
}
    /**
     * Shows the lose overlay with retry and menu, and writes the lives to preferences immediately,
     * so leaving the screen does not restore the lost life.
     */
    public void gameOver(){//si pierdes se para la musica y restas una vida; al bajar a 4 vidas
        //se guarda el momento en que se perdió
        musica.stop();
        gover.play(sonidoVolumen);
        // Resetting fouls to 0, with render skipping comprobarFin once gameOn is false, keeps
        // gameOver from running a second time in the same frame a bomb hit.
        puntfouls.puntuacion=0;
        stage.addActor(imgcuadro);
        stage.addActor(lose);
        stage.addActor(retry);
        stage.addActor(menu);
        vidas--;
        // For example, 5 lives dropping to 4 also stores the "pierde" timestamp; 4 dropping to 3
        // stores only vidas.
        if(vidas==4){
            timepierde= TimeUtils.millis();
            pref.putLong("pierde",timepierde);
            pref.putInteger("vidas",vidas);
            pref.flush();
        }else{
            pref.putInteger("vidas",vidas);
            pref.flush();
        }
    }
    /**
     * Shows the win overlay with next and menu.
     */
    public void pass(){//puedes desbloquear y volver para la siguiente pantalla
        musica.stop();

        congrat.play(sonidoVolumen);
        stage.addActor(imgcuadro);
        stage.addActor(conga);
        stage.addActor(next);
        stage.addActor(menu);
        // Raises "pantalla" only when it is exactly 18, so replaying a level already cleared, say
        // with pantalla at 20, leaves the saved progress unchanged.
        if(pref.getInteger("pantalla")==18){
            pref.putInteger("pantalla",19);
            pref.flush();
        }
    }
    /**
     * The win test comes first, so if the last orange and a foul land in the same frame, the round
     * still passes.
     */
    public void comprobarFin(){// si el contador de frutas a eliminar llega a 0, eres el héroe. Si el de fouls
        //baja de 0 o el contrareloj llega a 0, eres un perdedor
        if(punt.puntuacion==0){
            gameOn=false;
            pass();
        }
        else if(puntfouls.puntuacion<0 || reloj.puntuacion==0){
            gameOn=false;
            gameOver();
        }
    }

    @Override
    public void pause() {
        // Only delegates. Because the timers use TimeUtils.millis, the first frame after a long
        // pause still takes just one second off reloj and spawns one fruit, since each timer is
        // reset rather than advanced.
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }
}
