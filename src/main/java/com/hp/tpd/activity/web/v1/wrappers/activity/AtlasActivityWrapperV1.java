/*
 * Base for activity wrappers that adds a lazily resolved associated resource, denied-operation
 * info and origin reporting on top of the device wrapper. The resource comes from a Callable
 * supplied at construction. getAssociatedResource keeps invoking it until it yields a non-null
 * value, and getAssociatedResourceUri and getAssociatedAttributes both go through it before
 * reading the cached field. isApplication selects which origin string is reported.
 */
package com.hp.tpd.activity.web.v1.wrappers.activity;

import com.hp.tpd.activity.web.v1.model.activity.ActivityOrigin;
import com.hp.tpd.activity.web.v1.model.activity.AssociatedResourceV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasActivityV1;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.base.TPDBaseObject;

import java.util.concurrent.Callable;

import org.codehaus.jackson.annotate.JsonProperty;

public abstract class AtlasActivityWrapperV1 extends DeviceGetWrapper implements AtlasActivityV1 {

    /**
     * When null, no resource is ever resolved and the resource-based getters return null.
     */
    protected Callable<AssociatedResourceV1> associatedResourceSupplier = null;
    protected AssociatedResourceV1 associatedResource = null;
    private String associatedResourceURI = null;
    private static Logger logger = Logger.getLogger(AtlasActivityWrapperV1.class);
    private OperationDeniedInfoV1 deniedInfo = null;

    protected AtlasActivityWrapperV1(TPDBaseObject tpdObject, String systemSerial,
            Callable<AssociatedResourceV1> associatedResourceSupplier) {
        super(tpdObject);
        this.associatedResourceSupplier = associatedResourceSupplier;
    }

    @Override
    public AssociatedResourceV1 getAssociatedResource() {
        // Calls the supplier only while nothing is cached; a thrown exception is logged and leaves
        // the field null, so the next call tries again.
        if ((associatedResource == null) && (associatedResourceSupplier != null)) {
            try {
                associatedResource = associatedResourceSupplier.call();
            } catch (Exception e) {
                logger.warn(1, "Error while invoking associated Resource Supplier", e);
            }
        }

        return associatedResource;
    }

    @Override
    public String getAssociatedResourceUri() {
        this.getAssociatedResource();
        // Without a resolved resource, the stored URI field is returned, and it starts as null.
        if(this.associatedResource != null)
            associatedResourceURI = associatedResource.getResourceUri();
        
        return associatedResourceURI;       

    }
    
    @Override
    @JsonProperty(value="systemSerial")
    public String systemSerialNumber() {
        // Resolved on every call from the system WWN, and serialized under the JSON name
        // systemSerial.
        return TPDApi.getInstance().getArraySerial(this.getSystemWWN());
    }

	@Override
	public OperationDeniedInfoV1 getDeniedInfo() {
		return this.deniedInfo;
	}

	@Override
	public String getOrigin() {
		if(isApplication())
			return ActivityOrigin.APPLICATION.getLocalizedString();
		else
			return ActivityOrigin.SYSTEM.getLocalizedString();
	}
	
	public void setDeniedInfo(OperationDeniedInfoV1 deniedInfo)
	{
		this.deniedInfo = deniedInfo;
	}
	
	@Override
	public AttributesV1 getAssociatedAttributes()
	{
		// Stays null when no resource resolves; otherwise it wraps only the resource's category.
		AtlasActivityV1.AttributesV1 attributes = null;
		this.getAssociatedResource();
		if(this.associatedResource != null)
		{
			attributes = new AttributesWrapperV1(this.associatedResource.getResourceCategory());
		}
		return attributes;
	}
	
	class AttributesWrapperV1 implements AtlasActivityV1.AttributesV1
	{
	    private String associatedResourceCategory = null;
	    
	    public AttributesWrapperV1(String associatedResourceCategory)
	    {
	        this.associatedResourceCategory = associatedResourceCategory;
	    }
	    
	    @Override
	    public String getAssociatedResourceCategory()
	    {
	        return associatedResourceCategory;
	    }
    }
}
