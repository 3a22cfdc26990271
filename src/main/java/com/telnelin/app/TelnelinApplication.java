/*
 * Boots the whole application: component scanning covers the app package and five sibling module
 * packages, MyBatis mapper interfaces are registered from four mapper packages, and scheduled
 * tasks are switched on.
 */
package com.telnelin.app;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 组合根：装配各垂直切片模块的 Bean 与 MyBatis Mapper。
 * <p>仅做启动聚合，不含业务逻辑；新增切片时在此追加扫描包/Mapper 路径。</p>
 */
@SpringBootApplication(scanBasePackages = {
        "com.telnelin.app",
        "com.telnelin.common",
        "com.telnelin.platform",
        "com.telnelin.runtime",
        "com.telnelin.license",
        "com.telnelin.tenant"
})
@MapperScan({
        "com.telnelin.platform.mapper",
        "com.telnelin.runtime.mapper",
        "com.telnelin.license.mapper",
        "com.telnelin.tenant.mapper"
})
@EnableScheduling
public class TelnelinApplication {

    public static void main(String[] args) {
        // Application runners such as the schema bootstrap execute inside this call, once the
        // context is ready.
        SpringApplication.run(TelnelinApplication.class, args);
    }
}
