package com.renvonia.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.module.base.http.HttpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleRegistryTest {

    public interface CouponRouterService {
        String open(String proCode);
    }

    public static class CouponRouterServiceImpl implements CouponRouterService {
        @Override
        public String open(String proCode) {
            return "opened " + proCode;
        }
    }

    public interface FlowService {
    }

    @Test
    public void registeredImplementationIsFoundByItsInterfaceAndAbsentOnesAreSkipped() {
        ModuleRegistry.init(RuntimeEnvironment.getApplication());
        assertEquals("http://localhost:18080/", HttpConfig.BASE_URL);
        ModuleRegistry.registerServices(CouponRouterServiceImpl.class.getName(), "com.renvonia.module.absent.NoSuchServiceImpl");

        CouponRouterService service = ServiceLocator.get(CouponRouterService.class);
        assertNotNull(service);
        assertTrue(service instanceof CouponRouterServiceImpl);
        assertSame(service, ServiceLocator.get(CouponRouterService.class));
        assertNull(ServiceLocator.get(FlowService.class));
    }
}
