/*
 * Holds constants for the home screen: string keys, numeric state and mode codes, animation and
 * delay timings in milliseconds, a retry limit, a location timeout and a default map zoom. Being
 * protected static, they can be read from this package and from subclasses.
 */
package br.com.bravono.presentation.home;

/** Constantes compartilhadas do módulo Home. */
public class HomeConstants {
  /**
   * Every string key in this class has a distinct value, so no two keys collide when they share
   * one store.
   */
  protected static final String FIRST_OPEN_KEY = "first_open";
  protected static final String SERVICE_FILTER_KEY = "service_filter";

  /**
   * The states run from 1 to 4. None of them is 0, so a default int value never matches a state.
   */
  protected static final int STATE_IDLE = 1;
  protected static final int STATE_PICKUP = 2;
  protected static final int STATE_DESTINATION = 3;
  protected static final int STATE_CONFIRM = 4;

  /**
   * The modes are 1 and 2. Neither of them is 0.
   */
  protected static final int MODE_SINGLE = 1;
  protected static final int MODE_MULTIPLE = 2;

  protected static final int FADE_DURATION_MS = 400;
  protected static final int SLIDE_DURATION_MS = 700;

  /**
   * All delays are in milliseconds. SHORT_DELAY_MS and MEDIUM_DELAY_MS both hold 300.
   */
  protected static final int SHORT_DELAY_MS = 300;
  protected static final int MEDIUM_DELAY_MS = 300;
  protected static final int LONG_DELAY_MS = 900;
  protected static final int MIN_DELAY_MS = 100;

  protected static final int MAX_RETRY_ATTEMPTS = 3;
  /**
   * 300_000 ms is 300 seconds, that is five minutes.
   */
  protected static final long LOCATION_TIMEOUT_MS = 300_000;
  protected static final float DEFAULT_ZOOM = 17.0f;

  protected static final float ZERO_OFFSET_X = 0f, ZERO_OFFSET_Y = 0f;

  protected static final String PICKUP_KEY = "pickup";
  protected static final String DESTINATION_KEY = "destination";
  protected static final String POSITION_KEY = "position";
  protected static final String LAST_LOCATION_KEY = "last_location";
  protected static final String USER_INTERACTION_KEY = "user_interaction";
  protected static final String ZOOM_KEY = "zoom";
  protected static final String CAR_AROUND_KEY = "car_around";
  protected static final String SMARTLOCK_KEY = "smartlock";
  protected static final String LOCATION_RETRIEVAL_ATTEMPTS_KEY = "location_retrieval_attempts";
}
