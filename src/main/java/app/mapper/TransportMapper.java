/*
 * Converts transport DTOs to PaymentRecord models and back, copying id and name in both
 * directions.
 */
package app.mapper;

import com.dalveno.generic.dto.TransportDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.PaymentRecord;

public class TransportMapper {

    /**
     * Returns null, not an empty list, for a null input. Each element, null included, maps to one
     * entry in the same position.
     */
    public static List<PaymentRecord> toTransportModels(List<TransportDTO> transportDtoList) {
        List<PaymentRecord> transportModelList = null;
        if(transportDtoList != null) {
            transportModelList = new ArrayList<>();
            for(TransportDTO transportDto: transportDtoList) {
                transportModelList.add(toTransportModel(transportDto));
            }
        }
        return transportModelList;
    }

    public static PaymentRecord toTransportModel(TransportDTO transportDTO) {
        PaymentRecord transportModel = null;
        if(transportDTO != null) {
            transportModel = new PaymentRecord();
            transportModel.setId(transportDTO.getId());
            transportModel.setName(transportDTO.getName());
        }
        return transportModel;
    }

    /**
     * Null in gives null out. Otherwise only id and name are set, so a round trip through
     * toTransportModel keeps both.
     */
    public static TransportDTO toTransportDto(PaymentRecord transportModel) {
        TransportDTO transportDTO = null;
        if(transportModel != null) {
            transportDTO = new TransportDTO();
            transportDTO.setId(transportModel.getId());
            transportDTO.setName(transportModel.getName());
        }
        return transportDTO;
    }
}
