package app.events;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusSubscriberIndexTest {

  /**
   * Every handler the index names must stand in its subscriber class with that name and event
   * type: EventBus looks each one up by name when the subscriber registers, and a missing one makes
   * register() throw.
   */
  @Test
  public void everyIndexedHandlerResolves() throws Exception {
    Field field = EventBusSubscriberIndex.class.getDeclaredField("SUBSCRIBER_INDEX");
    field.setAccessible(true);
    @SuppressWarnings("unchecked")
    Map<Class<?>, SubscriberInfo> index = (Map<Class<?>, SubscriberInfo>) field.get(null);
    EventBusSubscriberIndex subscriberIndex = new EventBusSubscriberIndex();
    for (Map.Entry<Class<?>, SubscriberInfo> entry : index.entrySet()) {
      // getSubscriberMethods looks every named handler up and throws if one is missing.
      SubscriberInfo info = subscriberIndex.getSubscriberInfo(entry.getKey());
      assertTrue(info.getSubscriberMethods().length > 0);
    }
  }
}
